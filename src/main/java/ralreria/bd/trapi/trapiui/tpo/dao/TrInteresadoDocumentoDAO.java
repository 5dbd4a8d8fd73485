package ralreria.bd.trapi.trapiui.tpo.dao;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresado;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TrUtil;

/**
 * Clase DAO que realiza el acceso a la tabla de Interesados-Documento. Los métodos
 * que implementa esta clase son: eliminarInteresadoDocumento, insertarInteresadoDocumento,
 * modificarInteresadoDocumento, obtenerInteresadoDocumento y existeInteresadoDocumento.
 * 
 */
public class TrInteresadoDocumentoDAO implements Serializable
{
    /**
     * Número de serie para la clase.
     */
    private static final long serialVersionUID = -1652557586691823000L;
    /**
     * Conexión a la BD.
     */
    private Conexion conexion = null;
    /**
     * Objeto Log para grabar los mensajes de error y depuración.
     */
    private final Log log = new Log(getClass().getName());

    /**
     * Constructor que recibe la conexión a establecer.
     * 
     * @param pconexion la conexión que se va a establecer.
     */
    public TrInteresadoDocumentoDAO(Conexion pconexion)
    {
        // Only keeps the reference; no method here commits or closes the JDBC connection, so
        // transaction control stays with whoever owns the Conexion. A null pconexion is accepted
        // here and only shows up later, when each method throws TrException before touching the
        // database.
        this.conexion = pconexion;
    }

    /**
     * Método que elimina un interesado de la base de datos. El criterio de selección es el
     * identificador del expediente, el identificador del interesado y el de la razón de
     * interés. Elimina un registro la tabla de INTERESADOS_DOCUMENTO.
     * 
     * @param idExp Tipo: TpoPK. Parámetro idExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param idRazonInt Tipo: TpoPK. Parámetro idRazonInt.
     * @param rainNull Indica si el parámetro idRazonInt puede ser null o no.
     * @return Tipo: int.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public int eliminarInteresadoDocumento(TpoPK idExp, TpoPK idInte,
            TpoPK idRazonInt, boolean rainNull) throws TrException
    {
        // Every method starts with this guard, so a DAO built with a null Conexion fails each call
        // with TrException instead of a NullPointerException on getConexion.
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        //inicializamos la razón de interés por si val null el parámetro.
        if (idRazonInt == null) idRazonInt = new TpoPK();

        String methodName = "eliminarInteresadoDocumento(TpoPK, TpoPK, TpoPK)";

        // The parameter dump is built only when debug logging is on, so the StringBuffer work is
        // skipped in normal runs; the values are appended back to back without separators.
        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInt : ").append(idRazonInt);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // se realiza el borrado.
            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_INTERESADOS_DOCUMENTO ");
            // Expediente and interesado are always required here: idExp and idInte are
            // dereferenced without a null check, so a null argument ends in a NullPointerException
            // that the catch below turns into TrException.
            query.append("WHERE INEX_X_EXPE = ? ");
            query.append("AND INEX_X_INTE = ? ");

            // With rainNull the reason filter becomes optional: when the bound value is SQL NULL,
            // "? IS NULL" is true and every reason of that expediente and interesado matches; with
            // a value, only that reason matches. Without rainNull, a NULL value makes "INEX_X_RAIN
            // = ?" unknown in SQL, so nothing is deleted.
            if (rainNull)
                query.append("AND (INEX_X_RAIN = ? OR ? IS NULL)");
            else
                query.append("AND INEX_X_RAIN = ?");

            // When debug is on, the returned statement must be a LoggableStatement, because the
            // debug branch below casts it to read the query text.
            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // Binding order mirrors the placeholders above: 1 expediente, 2 interesado, 3 reason.
            // Example with rainNull true and reason 5: positions 3 and 4 both receive 5, giving
            // "INEX_X_RAIN = 5 OR 5 IS NULL".
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());

            // The same reason value fills the second placeholder of the OR form; without this bind
            // parameter 4 would stay unset and the execution would be rejected for a missing
            // parameter.
            if (rainNull)
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // Returns the number of deleted rows; 0 means no row matched, which is not treated as
            // an error.
            int n = pstmt.executeUpdate();
            pstmt.close();

            return n;
        }
        catch (Exception ex)
        {
            // The original exception is kept as the cause and its message is reused, so callers
            // see the JDBC error text inside the TrException.
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Método que elimina un interesado de la base de datos. El criterio de selección es el
     * identificador del interesado-documento,el identificador del expediente, el del interesado
     * y el de la razón de interés. Elimina un registro la tabla de INTERESADOS_DOCUMENTO.
     * 
     * @param idDocExp Tipo: TpoPK. Parámetro idDocExp.
     * @param idExp Tipo: TpoPK. Parámetro idExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param idRazonInEx Tipo: TpoPK. Parámetro idRazonInEx.
     * @param idRazonIntDocu Tipo: TpoPK. Parámetro idRazonIntDocu.
     * @param raInNull Tipo: boolean. Parámetro raInNull.
     * @return Tipo: int.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public int eliminarInteresadoDocumento(TpoPK idDocExp, TpoPK idExp,
            TpoPK idInte, TpoPK idRazonInEx, TpoPK idRazonIntDocu,
            boolean raInNull) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "eliminarInteresadoDocumento(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, boolean)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInEx : ").append(idRazonInEx);
            sb.append("idRazonIntDocu : ").append(idRazonIntDocu);
            sb.append("raInNull : ").append(raInNull);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // se realiza el borrado.
            StringBuffer query = new StringBuffer(
                    "DELETE FROM TR_INTERESADOS_DOCUMENTO ");
            // This overload narrows the delete to one document link: document, expediente,
            // interesado and interesado-expediente reason are always matched exactly, and only the
            // link's own reason (RAIN_X_RAIN) can be made optional.
            query.append("WHERE DOEX_X_DOEX = ? ");
            query.append("AND INEX_X_EXPE = ? ");
            query.append("AND INEX_X_INTE = ? ");
            query.append("AND INEX_X_RAIN = ? ");

            // Unlike the other overload, here the flag governs RAIN_X_RAIN, not INEX_X_RAIN. With
            // raInNull true and a null idRazonIntDocu, all reasons of that document link are
            // deleted.
            if (raInNull)
                query.append(" AND (RAIN_X_RAIN = ? OR ? IS NULL)");
            else
                query.append(" AND RAIN_X_RAIN = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // idDocExp, idExp, idInte and idRazonInEx are dereferenced directly and must not be
            // null; only idRazonIntDocu gets a null check, and only in the raInNull branch.
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInEx.getPkVal());

            // Without raInNull, idRazonIntDocu is dereferenced, so it must be non-null; a null one
            // ends in TrException through the catch.
            if (raInNull)
            {
                // A null idRazonIntDocu is bound as SQL NULL in both placeholders, which makes "?
                // IS NULL" true and disables the reason filter. Example: document 40, expediente
                // 10, interesado 7, reason 2 and idRazonIntDocu null delete every row for that
                // combination, whatever its RAIN_X_RAIN.
                pstmt.setBigDecimal(indice++, idRazonIntDocu != null ? idRazonIntDocu
                        .getPkVal()
                        : null);
                pstmt.setBigDecimal(indice++, idRazonIntDocu != null ? idRazonIntDocu
                        .getPkVal()
                        : null);
            }
            else
                pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            int n = pstmt.executeUpdate();
            pstmt.close();

            return n;

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }

    }

    /**
     * Método que comprueba si existe un interesado en la base de datos. El criterio de comprobación
     * es el identificador del expediente, el identificador del interesado y el de la razón de
     * interés.
     * 
     * @param idExp Tipo: TpoPK. Parámetro idExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param idRazonInt Tipo: TpoPK. Parámetro idRazonInt.
     * @param raInNull Indica si el parámetro idRazonInt puede ser null o no.
     * @return Tipo: boolean.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public boolean existeInteresadoDocumento(TpoPK idExp, TpoPK idInte,
            TpoPK idRazonInt, boolean raInNull) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;

        //inicializamos la razón de interés por si val null el parámetro.
        if (idRazonInt == null) idRazonInt = new TpoPK();

        String methodName = "existeInteresadoDocumento(TpoPK,TpoPK,TpoPK,boolean)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInt : ").append(idRazonInt);
            sb.append("raInNull : ").append(raInNull);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // Only existence matters, so a single key column is selected and the method looks at
            // no more than the first row.
            StringBuffer query = new StringBuffer("SELECT INEX_X_INTE ");
            query.append(" FROM TR_INTERESADOS_DOCUMENTO ");
            query.append(" WHERE INEX_X_EXPE = ? ");
            query.append(" AND INEX_X_INTE = ? ");

            // Same optional-reason scheme as the first delete overload: with raInNull and a reason
            // whose value is SQL NULL, any reason matches; otherwise the reason must equal the
            // given value.
            if (raInNull)
            {
                query.append(" AND (INEX_X_RAIN = ? OR ? IS NULL)");
            }
            else
            {
                query.append(" AND INEX_X_RAIN = ? ");
            }//end if

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // idExp and idInte must be non-null objects; only idRazonInt is replaced by an empty
            // TpoPK when null, so getPkVal can be called on it.
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());

            if (raInNull)
            {
                // The reason is bound twice to fill both placeholders of the OR form; one bind
                // fewer would leave position 4 unset.
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            }
            else
            {
                pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            }//end if

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            // The result is true as soon as one row exists, so duplicates do not change it.
            // Example: two matching rows still give true, and zero rows give false.
            if (rs.next()) existe = true;

            rs.close();
            pstmt.close();
            return existe;

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }//end try

    }//end existeInteresadoDocumento

    /**
     * Método que comprueba si existe un interesado en la base de datos. El criterio de comprobación
     * es el identificador del expediente, el identificador del interesado y el de la razón de
     * interés.
     * 
     * @param idExp Tipo: TpoPK. Parámetro idExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param idRazonInt Tipo: TpoPK. Parámetro idRazonInt.
     * @param idDocExp Tipo: TpoPK. Parámetro idDocExp.
     * @param idRazonIntDocu Tipo: TpoPK. Parámetro idRazonIntDocu.
     * @return Tipo: boolean.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public boolean existeInteresadoDocumento(TpoPK idExp, TpoPK idInte,
            TpoPK idRazonInt, TpoPK idDocExp, TpoPK idRazonIntDocu)
            throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        boolean existe = false;

        //Inicializamos la razón de interés por si val null el parámetro.
        if (idRazonInt == null) idRazonInt = new TpoPK();

        String methodName = "existeInteresadoDocumento(TpoPK,TpoPK,TpoPK,TpoPK,TpoPK)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInt : ").append(idRazonInt);
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("idRazonIntDocu : ").append(idRazonIntDocu);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // Every filter here is optional, because each column uses "(col = ? OR ? IS NULL)", so
            // a key whose value is SQL NULL drops out of the condition. Example: idExp value 10
            // with the other four values null matches any row of expediente 10; with all five
            // null, any row matches and the result is true whenever the table has rows.
            StringBuffer query = new StringBuffer("SELECT INEX_X_INTE ");
            query.append(" FROM TR_INTERESADOS_DOCUMENTO ");
            query.append(" WHERE (INEX_X_EXPE = ?  OR ? IS NULL) ");
            query.append(" AND (INEX_X_INTE = ?  OR ? IS NULL)");
            query.append(" AND (INEX_X_RAIN = ?  OR ? IS NULL)");
            query.append(" AND (DOEX_X_DOEX = ?  OR ? IS NULL)");
            query.append(" AND (RAIN_X_RAIN = ?  OR ? IS NULL)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // Ten placeholders, two per key, are bound pairwise in the order of the conditions:
            // expediente, interesado, interesado-expediente reason, document, document reason.
            // Only idRazonInt is replaced when null; the other four arguments must be non-null
            // objects even to express "no filter", or the NullPointerException ends as
            // TrException.
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idExp.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idInte.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonInt.getPkVal());
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());
            pstmt.setBigDecimal(indice++, idRazonIntDocu.getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            if (rs.next()) existe = true;

            rs.close();
            pstmt.close();
            return existe;

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }//end try

    }//end existeInteresadoDocumento

    /**
     * Método que inserta un nuevo interesado en la BD, si se ha realizado correctamente sino salta una
     * excepción por error.
     * 
     * @param interesadoDoc Tipo: TrInteresadoDocumento. Parámetro interesadoDoc.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public void insertarInteresadoDocumento(TrInteresadoDocumento interesadoDoc)
            throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "insertarInteresadoDocumento(TrInteresadoDocumento)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("interesadoDoc : ").append(interesadoDoc);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // The column list opens with the audit columns from TrUtil.sentenciaAuditoriaInsert,
            // and the VALUES list with the matching entries from sentenciaParamAuditoriaInsert.
            // Each fragment must end so that the fixed columns can follow it directly, and the two
            // must line up one to one for the insert to be valid.
            StringBuffer query = new StringBuffer(
                    "INSERT INTO TR_INTERESADOS_DOCUMENTO (");
            query.append(TrUtil.sentenciaAuditoriaInsert());
            query.append("DOEX_X_DOEX, INEX_X_EXPE, INEX_X_INTE, ");
            query.append("INEX_X_RAIN, RAIN_X_RAIN, T_OBSERVACIONES, L_CONSENTIMIENTO) ");
            query.append(" VALUES (");
            query.append(TrUtil.sentenciaParamAuditoriaInsert(conexion));
            // Seven placeholders, one per fixed column, in the order DOEX_X_DOEX, INEX_X_EXPE,
            // INEX_X_INTE, INEX_X_RAIN, RAIN_X_RAIN, T_OBSERVACIONES, L_CONSENTIMIENTO.
            query.append("?,?,?,?,?,?,?)");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // Audit values are bound first, using the user set on the Conexion. The helper returns
            // the next free index, so the seven data values continue from there however many audit
            // parameters it used.
            indice = TrUtil.parametrosAuditoriaInsert(pstmt, conexion
                    .getUsuarioEstablecido(), indice);

            // The key parts come from the object graph: expediente, interesado and its reason from
            // the nested TrInteresadoExpediente, and the document reason from the link's own
            // TrRazonInteres. Every object along these chains must be present, or the
            // NullPointerException is wrapped in TrException and nothing is inserted.
            pstmt.setBigDecimal(indice++, interesadoDoc.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoDoc.getINTERESADOEXP()
                    .getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoDoc.getINTERESADOEXP()
                    .getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoDoc.getINTERESADOEXP()
                    .getRAZONINT().getREFRAZONINT().getPkVal());
            pstmt.setBigDecimal(indice++, interesadoDoc.getRAZONINT()
                    .getREFRAZONINT().getPkVal());
            pstmt.setString(indice++, interesadoDoc.getOBSERVACIONES());
            pstmt.setString(indice++, interesadoDoc.getCONSENTIMIENTO());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // The affected row count is ignored; any SQL error, such as a constraint violation,
            // reaches the caller as TrException.
            pstmt.executeUpdate();
            pstmt.close();
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }
    }

    /**
     * Método que modifica los atributos observaciones y consentimiento y en el caso de que idREfRainNueva
     * sea distinto de <code>null</code> se modifica el rain del interesado del documento.
     * 
     * @param interesadoDoc Tipo: TrInteresadoDocumento. Parámetro interesadoDoc.
     * @param idREfRainNueva Tipo: TpoPK. Parámetro idREfRainNueva, si existe, existe la nueva RAIN a modificar.
     * @return Tipo: int.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public int modificarInteresadoDocumento(TrInteresadoDocumento interesadoDoc,
            TpoPK idREfRainNueva) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;

        String methodName = "modificarInteresadoDocumento(TrInteresadoDocumento)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("interesadoDoc : ").append(interesadoDoc);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // The statement always updates observations and consent, and updates the document
            // reason only when idREfRainNueva is given. The audit fragment from
            // sentenciaAuditoriaUpdate comes right after the table name, so it must supply the SET
            // keyword and end in a way that lets T_OBSERVACIONES follow.
            StringBuffer query = new StringBuffer(
                    "UPDATE TR_INTERESADOS_DOCUMENTO ");
            query.append(TrUtil.sentenciaAuditoriaUpdate(conexion));
            query.append("T_OBSERVACIONES = ?, ");
            query.append("L_CONSENTIMIENTO = ? ");
            // The leading comma keeps the SET list valid when this column is added; without a new
            // reason the list stops at L_CONSENTIMIENTO.
            if (idREfRainNueva != null) query.append(", RAIN_X_RAIN = ? ");
            // The row is identified by its full five-part key taken from interesadoDoc, including
            // its current RAIN_X_RAIN, so the old reason locates the row while the new one
            // replaces it.
            query.append("WHERE DOEX_X_DOEX = ? ");
            query.append("AND INEX_X_EXPE = ? ");
            query.append("AND INEX_X_INTE = ? ");
            query.append("AND INEX_X_RAIN = ? ");
            query.append("AND RAIN_X_RAIN = ? ");

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int i = 1;

            // Binding order must follow the text: audit values, observations, consent, the
            // optional new reason, then the five key values.
            i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion
                    .getUsuarioEstablecido(), i);

            pstmt.setString(i++, interesadoDoc.getOBSERVACIONES());
            pstmt.setString(i++, interesadoDoc.getCONSENTIMIENTO());

            if (idREfRainNueva != null)
            {
                // Example: interesadoDoc carries reason 3 and idREfRainNueva holds 7, so the row
                // with RAIN_X_RAIN 3 is found through the last placeholder and its RAIN_X_RAIN
                // becomes 7. With idREfRainNueva null, nothing is bound here and the key values
                // start one position earlier.
                pstmt.setBigDecimal(i++, idREfRainNueva.getPkVal());
            }//end if

            pstmt.setBigDecimal(i++, interesadoDoc.getREFDOCEXP().getPkVal());
            pstmt.setBigDecimal(i++, interesadoDoc.getINTERESADOEXP()
                    .getREFEXPEDIENTE().getPkVal());
            pstmt.setBigDecimal(i++, interesadoDoc.getINTERESADOEXP()
                    .getINTERESADO().getREFINTERESADO().getPkVal());
            pstmt.setBigDecimal(i++, interesadoDoc.getINTERESADOEXP()
                    .getRAZONINT().getREFRAZONINT().getPkVal());
            pstmt.setBigDecimal(i++, interesadoDoc.getRAZONINT()
                    .getREFRAZONINT().getPkVal());

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            // Returns the updated row count; 0 means no row had that key, for example when the
            // reason in interesadoDoc is not the one stored.
            int n = pstmt.executeUpdate();
            pstmt.close();

            return n;

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }//end try
    }//end modificarInteresadoDocumento

    /**
     * Método que busca interesados de un expediente en la base de datos. El criterio de selección es
     * cualquiera. Devuelve todas las columnas del interesado.
     * 
     * @param idDocExp Tipo: TpoPK. Parámetro idDocExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param where Tipo: ClausulaWhere. Parámetro where.
     * @param orderBy Tipo: ClausulaOrderBy. Parámetro orderBy.
     * @return Tipo: TrInteresadoDocumento.
     * @throws TrException Si existe algún error en la ejecución se lanza una TrException con el error.
     */
    public TrInteresadoDocumento obtenerInteresadoDocumento(TpoPK idDocExp,
            TpoPK idInte, ClausulaWhere where, ClausulaOrderBy orderBy)
            throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        String strWhere = "";
        String strOrderBy = "";
        TrInteresadoDocumento inteDoc = null;

        // Inicializar objetos
        if (idDocExp == null) idDocExp = new TpoPK();
        // Null keys are replaced by empty TpoPK objects so getPkVal can be called below; a key
        // becomes a filter only when its value is not null.
        if (idInte == null) idInte = new TpoPK();

        String methodName = "obtenerInteresadoDocumento(TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("idInte : ").append(idInte);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            // generarWhere returns the caller's extra conditions as text and fills listaParametros
            // with their values, which are bound before any key of this method.
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);

            // The ORDER BY text is appended at the very end; it decides which matching row is read
            // last, and that row is the one returned.
            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                        methodName);

            // The interesado columns come first; INTE.C_CIWA is aliased to NIWAINTE and is read
            // under that name in the mapping below.
            StringBuffer query = new StringBuffer("SELECT INTE.X_INTE, ");
            query.append(" INTE.TIID_C_ABREVIATURA, ");
            query.append(" INTE.T_IDENTIFICADOR, ");
            query.append(" INTE.T_APELLIDO1, ");
            query.append(" INTE.T_APELLIDO2, ");
            query.append(" INTE.T_NOMBRE, ");
            query.append(" INTE.V_SEXO, ");
            query.append(" INTE.T_DIGITO_CONTROL, ");
            query.append(" INTE.C_ANAGRAMA_FISCAL, ");
            query.append(" INTE.C_CIWA as NIWAINTE, ");
            query.append(" INTE.TORZ_C_TIPO_ORGZ, ");
            query.append(" INTE.F_NACIMIENTO, ");
            query.append(" INTE.F_BAJA, ");
            query.append(" INTE.T_NUM_RM, ");
            query.append(" INTE.F_RCA, ");
            query.append(" INTE.T_EPIGRAFE_IAE, ");
            query.append(" INTE.T_EPIGRAFE_CNAE, ");
            query.append(" INTE.T_COMENTARIOS, ");
            query.append(" INTE.T_RAZON_SOCIAL, ");
            query.append(" INTE.TIID_C_ABREV_EMPR, ");
            query.append(" INTE.T_IDENT_EMPRESA, ");
            query.append(" INTE.DACO_X_DACO, ");
            query.append(" ID.INEX_X_EXPE, ");
            // TR_RAZONES_INTERES is joined twice: RI is the reason of the document link and RI2
            // the reason of the interesado-expediente record, so their columns carry distinct
            // aliases (RAINDOC... and RAININT...) to be read apart.
            query.append(" RI.X_RAIN as RAINDOC, ");
            query.append(" RI.C_ABREVIATURA as ABREVRAINDOC, ");
            query.append(" RI.D_RAZON_INTERES as DESCRAINDOC, ");
            query.append(" RI.L_OBSOLETO as OBSRAINDOC, ");
            query.append(" RI.C_NIWA as NIWARAINDOC, ");
            // Aliased because TR_EXPEDIENTES.T_OBSERVACIONES is selected under the plain name;
            // likewise INTEEXP.DACO_X_DACO becomes DACOINTEEXP so it does not clash with
            // INTE.DACO_X_DACO.
            query.append(" ID.T_OBSERVACIONES as OBSINTEDOC, ");
            query.append(" ID.L_CONSENTIMIENTO, ");
            query.append(" INTEEXP.DACO_X_DACO as DACOINTEEXP,");
            query.append(" ID.DOEX_X_DOEX, ");
            query.append(" TD.X_TIDO, ");
            query.append(" TD.C_NOMBRE, ");
            query.append(" RI2.X_RAIN as RAININT, ");
            query.append(" RI2.C_ABREVIATURA as ABREVRAININT, ");
            query.append(" RI2.D_RAZON_INTERES as DESCRAININT, ");
            query.append(" RI2.L_OBSOLETO as OBSRAININT, ");
            query.append(" RI2.C_NIWA as NIWARAININT, ");
            query.append(" TR_EXPEDIENTES.L_INFORMADO,");
            query.append(" TR_EXPEDIENTES.T_NUM_EXP,");
            query.append(" TR_EXPEDIENTES.T_TITULO_EXP,");
            query.append(" TR_EXPEDIENTES.F_ARCHIVO,");
            query.append(" TR_EXPEDIENTES.T_OBSERVACIONES,");
            query.append(" TR_EXPEDIENTES.COMP_X_COMP,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG_ENVIA,");
            query.append(" TR_EXPEDIENTES.T_URL_WANDA,");
            query.append(" TR_EXPEDIENTES.USUA_C_USUARIO as USUPROPEXP,");
            // B_OTROS_DATOS itself is not fetched; the CASE turns its presence into a flag, 'S'
            // when it holds a value and 'N' when it is NULL.
            query.append(" CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");
            query.append(" FROM TR_INTERESADOS_DOCUMENTO ID, ");
            query.append(" TR_INTERESADOS INTE, ");
            query.append(" TR_INTERESADOS_EXPEDIENTE INTEEXP, ");
            query.append(" TR_RAZONES_INTERES RI, ");
            query.append(" TR_RAZONES_INTERES RI2, ");
            query.append(" TR_DOCUMENTOS_EXPEDIENTES DE, ");
            query.append(" TR_TIPOS_DOCUMENTOS TD, ");
            query.append(" TR_EXPEDIENTES");

            // A non-empty strWhere must carry its own WHERE keyword: the next line adds WHERE only
            // when it is empty, otherwise AND, so the join conditions always extend the caller's
            // filter.
            query.append(strWhere);
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            // The document link reaches its document and document type, the expediente of that
            // document, and the interesado-expediente record of the same expediente, interesado
            // and reason; RI follows ID.RAIN_X_RAIN and RI2 follows INTEEXP.RAIN_X_RAIN. A link
            // with no matching row in any of these tables is not returned.
            query.append(" (TD.X_TIDO = DE.TIDO_X_TIDO) ");
            query.append("AND (ID.DOEX_X_DOEX = DE.X_DOEX) ");
            query.append("AND (TR_EXPEDIENTES.X_EXPE = DE.EXPE_X_EXPE) ");
            query.append("AND (INTEEXP.EXPE_X_EXPE = TR_EXPEDIENTES.X_EXPE) ");
            query.append("AND (INTEEXP.EXPE_X_EXPE = DE.EXPE_X_EXPE) ");
            query.append("AND (INTEEXP.INTE_X_INTE = INTE.X_INTE) ");
            query.append("AND (INTEEXP.INTE_X_INTE = ID.INEX_X_INTE) ");
            query.append("AND (ID.RAIN_X_RAIN = RI.X_RAIN) ");
            query.append("AND (ID.INEX_X_RAIN = INTEEXP.RAIN_X_RAIN) ");
            query.append("AND (INTEEXP.RAIN_X_RAIN = RI2.X_RAIN) ");
            query.append("AND (INTEEXP.EXPE_X_EXPE = ID.INEX_X_EXPE) ");

            // The flags are computed once and reused both to add each condition and to bind it,
            // which keeps the text and the placeholders in step.
            boolean idDocExpNotNull = null != idDocExp.getPkVal();
            boolean idInteNotNull = null != idInte.getPkVal();

            if (idDocExpNotNull)
            {
                query.append(" AND (DE.X_DOEX = ?) ");
            }
            if (idInteNotNull)
            {
                query.append(" AND (INTE.X_INTE = ?) ");
            }
            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            // Caller parameters fill positions from 1 onward and the helper returns the next free
            // index. Example: a where clause with two values and both keys present gives positions
            // 1 and 2 to the clause, 3 to the document and 4 to the interesado.
            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);

            if (idDocExpNotNull)
            {
                pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            }
            if (idInteNotNull)
            {
                pstmt.setBigDecimal(indice++, idInte.getPkVal());
            }//end if

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            // Each row overwrites inteDoc, so the method returns the object built from the last
            // row, or null when no row matches. Example: three matching rows under the given order
            // return the third one.
            while (rs.next())
            {
                // Datos del interesado
                TrInteresado interesado = new TrInteresado();
                interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
                interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
                interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
                interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                interesado.setNOMBRE(rs.getString("T_NOMBRE"));
                interesado.setSEXO(rs.getString("V_SEXO"));
                interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
                interesado.setCIWA(rs.getString("NIWAINTE"));
                interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
                interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
                interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
                interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
                interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
                interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
                interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
                interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
                interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
                interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
                interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
                interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
                // The interesado's data-contact key is set only when the column is not null; the
                // other columns above are copied as read, nulls included.
                BigDecimal daco = rs.getBigDecimal("DACO_X_DACO");
                if (daco != null) interesado.setREFDATOCONT(new TpoPK(daco));

                // Datos de la razón de Interés (de interesado del expediente)
                TrRazonInteres razonIntExp = new TrRazonInteres();
                // RI2 columns feed the reason of the interesado-expediente record.
                razonIntExp.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAININT")));
                razonIntExp.setABREVIATURA(rs.getString("ABREVRAININT"));
                razonIntExp.setDESCRIPCION(rs.getString("DESCRAININT"));
                razonIntExp.setCODWANDA(rs.getString("NIWARAININT"));
                razonIntExp.setOBSOLETO(rs.getString("OBSRAININT"));

                // Datos del interesado expediente
                TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
                inteExp.setINTERESADO(interesado);
                // INEX_X_EXPE fills both the interesado-expediente key and the expediente key; the
                // joins make it equal to TR_EXPEDIENTES.X_EXPE.
                inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("INEX_X_EXPE")));
                inteExp.setRAZONINT(razonIntExp);
                // DACOINTEEXP is wrapped in a TpoPK even when NULL, unlike the interesado's
                // DACO_X_DACO, which is skipped when null.
                inteExp.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINTEEXP")));

                // Datos del expediente
                TrExpediente exp = new TrExpediente();
                exp.setREFEXP(new TpoPK(rs.getBigDecimal("INEX_X_EXPE")));
                exp.setINFORMADO(rs.getString("L_INFORMADO"));
                exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
                Timestamp fArch = rs.getTimestamp("F_ARCHIVO");
                if (fArch != null) exp.setFECHAARCHIVO(fArch);
                // The unaliased T_OBSERVACIONES is the expediente's; the link's observations are
                // read as OBSINTEDOC further down.
                exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");
                if (comp != null) exp.setREFCOMPONENTE(new TpoPK(comp));
                BigDecimal org = rs.getBigDecimal("UORG_X_UORG");
                // Only the organism key is filled, and a TrOrganismo is created only when the
                // column holds a value, so ORGANISMO and ORGENVIA stay unset otherwise.
                if (org != null)
                {
                    TrOrganismo organismo = new TrOrganismo();
                    organismo.setREFORGANISMO(new TpoPK(org));
                    exp.setORGANISMO(organismo);
                }//end if
                BigDecimal orgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if (orgEnv != null)
                {
                    TrOrganismo organismoEnv = new TrOrganismo();
                    organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
                    exp.setORGENVIA(organismoEnv);
                }//end if
                exp.setURLWANDA(rs.getString("T_URL_WANDA"));
                // OTROS holds the 'S' or 'N' flag computed in the query, not the stored data.
                exp.setOTROSDATOS(rs.getString("OTROS"));

                inteExp.setEXPEDIENTE(exp);

                //Datos de la razón de interés (del interesado documento).
                TrRazonInteres razonIntDocu = new TrRazonInteres();
                // RI columns feed the reason of the document link itself, which may differ from
                // the interesado-expediente reason above.
                razonIntDocu.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAINDOC")));
                razonIntDocu.setABREVIATURA(rs.getString("ABREVRAINDOC"));
                razonIntDocu.setDESCRIPCION(rs.getString("DESCRAINDOC"));
                razonIntDocu.setCODWANDA(rs.getString("NIWARAINDOC"));
                razonIntDocu.setOBSOLETO(rs.getString("OBSRAINDOC"));

                // Datos del interesado Documento
                inteDoc = new TrInteresadoDocumento();
                // The document type key and name come from TR_TIPOS_DOCUMENTOS through the
                // document of the link.
                inteDoc.setREFDOCEXP(new TpoPK(rs.getBigDecimal("DOEX_X_DOEX")));
                inteDoc.setOBSERVACIONES(rs.getString("OBSINTEDOC"));
                inteDoc.setCONSENTIMIENTO(rs.getString("L_CONSENTIMIENTO"));
                inteDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
                inteDoc.setNOMBRETIPODOC(rs.getString("C_NOMBRE"));
                inteDoc.setRAZONINT(razonIntDocu);
                inteDoc.setINTERESADOEXP(inteExp);

            }//end while

            rs.close();
            pstmt.close();

            return inteDoc;

        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }//end try
    }//end obtenerInteresadoDocumento

    /**
     * Método que busca interesados de un expediente en la base de datos. El criterio de selección es
     * cualquiera. Devuelve todas las columnas del interesado.
     * 
     * @param idDocExp Tipo: TpoPK. Parámetro idDocExp.
     * @param idExp Tipo: TpoPK. Parámetro idExp.
     * @param idInte Tipo: TpoPK. Parámetro idInte.
     * @param idRazonInEx Tipo: TpoPK. Parámetro idRazonInEx.
     * @param idRazonIntDoc Tipo: TpoPK. Parámetro idRazonIntDoc.
     * @param where Tipo: ClausulaWhere. Parámetro where.
     * @param orderBy Tipo: ClausulaOrderBy. Parámetro orderBy.
     * @return Tipo: TrInteresadoDocumento[].
     * @throws TrException Si se produce algún error al ejecutar el método.
     */
    public TrInteresadoDocumento[] obtenerInteresadoDocumento(TpoPK idDocExp,
            TpoPK idExp, TpoPK idInte, TpoPK idRazonInEx, TpoPK idRazonIntDoc,
            ClausulaWhere where, ClausulaOrderBy orderBy) throws TrException
    {
        if (conexion == null) throw new TrException("Se ha perdido la conexión");

        Connection conn = conexion.getConexion();
        PreparedStatement pstmt = null;
        ResultSet rs = null;
        List lst = new ArrayList();
        String strWhere = "";
        String strOrderBy = "";
        TrInteresadoDocumento[] arrayInte = null;

        // Inicializar objetos
        if (idDocExp == null) idDocExp = new TpoPK();
        if (idExp == null) idExp = new TpoPK();
        if (idInte == null) idInte = new TpoPK();
        if (idRazonInEx == null) idRazonInEx = new TpoPK();
        // All five keys are optional: after this replacement, a key adds a condition only when
        // getPkVal returns non-null.
        if (idRazonIntDoc == null) idRazonIntDoc = new TpoPK();

        String methodName = "obtenerInteresadoDocumento(TpoPK, TpoPK, TpoPK, TpoPK, TpoPK, ClausulaWhere, ClausulaOrderBy)";

        if (log.isDebugEnabled())
        {
            log.debug("Dentro del método " + methodName, methodName);
            StringBuffer sb = new StringBuffer("Parámetros :: ");
            sb.append("idDocExp : ").append(idDocExp);
            sb.append("idExp : ").append(idExp);
            sb.append("idInte : ").append(idInte);
            sb.append("idRazonInEx : ").append(idRazonInEx);
            sb.append("idRazonIntDoc : ").append(idRazonIntDoc);
            log.debug(sb.toString(), methodName);
        }

        try
        {
            ArrayList listaParametros = new ArrayList();
            strWhere = GeneradorWhere.generarWhere(where, listaParametros);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                        methodName);

            strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
            if (log.isDebugEnabled())
                log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                        methodName);

            // Besides the columns of the single-object overload, this query also reads
            // T_REF_ARCHIVA and V_ESTADO_ARCHIVA of the expediente.
            StringBuffer query = new StringBuffer("SELECT INTE.X_INTE, ");
            query.append(" INTE.TIID_C_ABREVIATURA, ");
            query.append(" INTE.T_IDENTIFICADOR, ");
            query.append(" INTE.T_APELLIDO1, ");
            query.append(" INTE.T_APELLIDO2, ");
            query.append(" INTE.T_NOMBRE, ");
            query.append(" INTE.V_SEXO, ");
            query.append(" INTE.T_DIGITO_CONTROL, ");
            query.append(" INTE.C_ANAGRAMA_FISCAL, ");
            query.append(" INTE.C_CIWA as NIWAINTE, ");
            query.append(" INTE.TORZ_C_TIPO_ORGZ, ");
            query.append(" INTE.F_NACIMIENTO, ");
            query.append(" INTE.F_BAJA, ");
            query.append(" INTE.T_NUM_RM, ");
            query.append(" INTE.F_RCA, ");
            query.append(" INTE.T_EPIGRAFE_IAE, ");
            query.append(" INTE.T_EPIGRAFE_CNAE, ");
            query.append(" INTE.T_COMENTARIOS, ");
            query.append(" INTE.DACO_X_DACO, ");
            query.append(" INTE.T_RAZON_SOCIAL, ");
            query.append(" INTE.TIID_C_ABREV_EMPR, ");
            query.append(" INTE.T_IDENT_EMPRESA, ");
            query.append(" ID.INEX_X_EXPE, ");
            query.append(" RI.X_RAIN as RAINDOC, ");
            query.append(" RI.C_ABREVIATURA as ABREVRAINDOC, ");
            query.append(" RI.D_RAZON_INTERES as DESCRAINDOC, ");
            query.append(" RI.L_OBSOLETO as OBSRAINDOC, ");
            query.append(" RI.C_NIWA as NIWARAINDOC, ");
            query.append(" ID.T_OBSERVACIONES as OBSINTEDOC, ");
            query.append(" ID.L_CONSENTIMIENTO, ");
            query.append(" INTEEXP.DACO_X_DACO as DACOINTEEXP,");
            query.append(" ID.DOEX_X_DOEX, ");
            query.append(" TD.X_TIDO, ");
            query.append(" TD.C_NOMBRE, ");
            query.append(" RI2.X_RAIN as RAININT, ");
            query.append(" RI2.C_ABREVIATURA as ABREVRAININT, ");
            query.append(" RI2.D_RAZON_INTERES as DESCRAININT, ");
            query.append(" RI2.L_OBSOLETO as OBSRAININT, ");
            query.append(" RI2.C_NIWA as NIWARAININT, ");
            query.append(" TR_EXPEDIENTES.L_INFORMADO,");
            query.append(" TR_EXPEDIENTES.T_NUM_EXP,");
            query.append(" TR_EXPEDIENTES.T_TITULO_EXP,");
            query.append(" TR_EXPEDIENTES.F_ARCHIVO,");
            query.append(" TR_EXPEDIENTES.T_REF_ARCHIVA,");
            query.append(" TR_EXPEDIENTES.V_ESTADO_ARCHIVA,");
            query.append(" TR_EXPEDIENTES.T_OBSERVACIONES,");
            query.append(" TR_EXPEDIENTES.COMP_X_COMP,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG,");
            query.append(" TR_EXPEDIENTES.UORG_X_UORG_ENVIA,");
            query.append(" TR_EXPEDIENTES.T_URL_WANDA,");
            query.append(" TR_EXPEDIENTES.USUA_C_USUARIO as USUPROPEXP,");
            query.append(" CASE WHEN TR_EXPEDIENTES.B_OTROS_DATOS IS NULL THEN 'N' ELSE 'S' END as OTROS");
            query.append(" FROM TR_INTERESADOS_DOCUMENTO ID, ");
            query.append(" TR_INTERESADOS INTE, ");
            query.append(" TR_INTERESADOS_EXPEDIENTE INTEEXP, ");
            query.append(" TR_RAZONES_INTERES RI, ");
            query.append(" TR_RAZONES_INTERES RI2, ");
            query.append(" TR_DOCUMENTOS_EXPEDIENTES DE, ");
            query.append(" TR_TIPOS_DOCUMENTOS TD, ");
            query.append(" TR_EXPEDIENTES");
            // As in the other overload, a non-empty strWhere must carry its own WHERE, because
            // WHERE or AND is chosen according to whether it is empty.
            query.append(strWhere);

            boolean idExpNotNull = null != idExp.getPkVal();
            boolean idIntExpNotNull = null != idInte.getPkVal();
            boolean idRazIntExpNotNull = null != idRazonInEx.getPkVal();
            boolean idRazIntDocNotNull = null != idRazonIntDoc.getPkVal();
            boolean idDocExpNotNull = null != idDocExp.getPkVal();

            // The joins start from the document link: its interesado, its own reason (RI), the
            // interesado-expediente reason (RI2, matched directly on ID.INEX_X_RAIN), its document
            // and type, the interesado-expediente record matched on all three key parts, and that
            // record's expediente.
            query.append(strWhere.equals("") ? " WHERE " : " AND ");
            query.append(" ID.INEX_X_INTE = INTE.X_INTE ");
            query.append(" AND ID.RAIN_X_RAIN = RI.X_RAIN ");
            query.append(" AND ID.INEX_X_RAIN = RI2.X_RAIN ");
            query.append(" AND ID.DOEX_X_DOEX = DE.X_DOEX ");
            query.append(" AND DE.TIDO_X_TIDO = TD.X_TIDO ");
            query.append(" AND ID.INEX_X_EXPE = INTEEXP.EXPE_X_EXPE ");
            query.append(" AND ID.INEX_X_INTE = INTEEXP.INTE_X_INTE ");
            query.append(" AND ID.INEX_X_RAIN = INTEEXP.RAIN_X_RAIN ");
            query.append(" AND TR_EXPEDIENTES.X_EXPE = INTEEXP.EXPE_X_EXPE ");

            // Filters are appended in a fixed order (expediente, interesado, interesado-expediente
            // reason, document reason, document) and bound below in the same order; adding or
            // reordering one here needs the same change in the binding block.
            if (idExpNotNull)
            {
                query.append(" AND (ID.INEX_X_EXPE = ?) ");
            }//end if

            if (idIntExpNotNull)
            {
                query.append(" AND (ID.INEX_X_INTE = ?) ");
            }//end if

            if (idRazIntExpNotNull)
            {
                query.append(" AND (ID.INEX_X_RAIN = ?) ");
            }//end if

            if (idRazIntDocNotNull)
            {
                query.append(" AND (ID.RAIN_X_RAIN = ?) ");
            }//end if

            if (idDocExpNotNull)
            {
                query.append(" AND (ID.DOEX_X_DOEX = ?) ");
            }//end if

            query.append(strOrderBy);

            pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
            int indice = 1;

            indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice,
                    listaParametros);

            // Example: a where clause with one value, idExp 10, idRazonInEx 2 and the rest null
            // bind position 1 to the clause value, 2 to 10 and 3 to 2.
            if (idExpNotNull)
            {
                pstmt.setBigDecimal(indice++, idExp.getPkVal());
            }//end if
            if (idIntExpNotNull)
            {
                pstmt.setBigDecimal(indice++, idInte.getPkVal());
            }//end if
            if (idRazIntExpNotNull)
            {
                pstmt.setBigDecimal(indice++, idRazonInEx.getPkVal());
            }//end if
            if (idRazIntDocNotNull)
            {
                pstmt.setBigDecimal(indice++, idRazonIntDoc.getPkVal());
            }//end if
            if (idDocExpNotNull)
            {
                pstmt.setBigDecimal(indice++, idDocExp.getPkVal());
            }//end if

            if (log.isDebugEnabled())
                log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);

            rs = pstmt.executeQuery();

            // Every row becomes a new TrInteresadoDocumento added to the list and nothing is
            // merged, so an interesado that appears in several links gives several objects.
            while (rs.next())
            {
                // Datos del interesado
                TrInteresado interesado = new TrInteresado();
                interesado.setREFINTERESADO(new TpoPK(rs.getBigDecimal("X_INTE")));
                interesado.setTIPOIDENT(rs.getString("TIID_C_ABREVIATURA"));
                interesado.setNUMIDENT(rs.getString("T_IDENTIFICADOR"));
                interesado.setAPELLIDO1(rs.getString("T_APELLIDO1"));
                interesado.setAPELLIDO2(rs.getString("T_APELLIDO2"));
                interesado.setNOMBRE(rs.getString("T_NOMBRE"));
                interesado.setSEXO(rs.getString("V_SEXO"));
                interesado.setDIGCONTROL(rs.getString("T_DIGITO_CONTROL"));
                interesado.setCIWA(rs.getString("NIWAINTE"));
                interesado.setFECHANACIM(rs.getTimestamp("F_NACIMIENTO"));
                interesado.setFECHABAJA(rs.getTimestamp("F_BAJA"));
                interesado.setNUMREGMER(rs.getString("T_NUM_RM"));
                interesado.setFECHARCA(rs.getTimestamp("F_RCA"));
                interesado.setEPIGRAFEIAE(rs.getString("T_EPIGRAFE_IAE"));
                interesado.setEPIGRAFECNAE(rs.getString("T_EPIGRAFE_CNAE"));
                interesado.setCOMENTARIOS(rs.getString("T_COMENTARIOS"));
                interesado.setTIPOORGZ(rs.getString("TORZ_C_TIPO_ORGZ"));
                interesado.setANAGRAMAFISCAL(rs.getString("C_ANAGRAMA_FISCAL"));
                interesado.setRAZONSOCIAL(rs.getString("T_RAZON_SOCIAL"));
                interesado.setTIPOIDENTEMPR(rs.getString("TIID_C_ABREV_EMPR"));
                interesado.setNUMIDENTEMPR(rs.getString("T_IDENT_EMPRESA"));
                BigDecimal daco = rs.getBigDecimal("DACO_X_DACO");
                if (daco != null) interesado.setREFDATOCONT(new TpoPK(daco));

                // Datos de la razón de Interés (de interesado del expediente)
                TrRazonInteres razonIntExp = new TrRazonInteres();
                razonIntExp.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAININT")));
                razonIntExp.setABREVIATURA(rs.getString("ABREVRAININT"));
                razonIntExp.setDESCRIPCION(rs.getString("DESCRAININT"));
                razonIntExp.setCODWANDA(rs.getString("NIWARAININT"));
                razonIntExp.setOBSOLETO(rs.getString("OBSRAININT"));

                // Datos del interesado expediente
                TrInteresadoExpediente inteExp = new TrInteresadoExpediente();
                inteExp.setINTERESADO(interesado);
                inteExp.setREFEXPEDIENTE(new TpoPK(rs.getBigDecimal("INEX_X_EXPE")));
                inteExp.setRAZONINT(razonIntExp);
                inteExp.setREFDATOCONT(new TpoPK(rs.getBigDecimal("DACOINTEEXP")));

                // Datos del expediente
                TrExpediente exp = new TrExpediente();
                exp.setREFEXP(new TpoPK(rs.getBigDecimal("INEX_X_EXPE")));
                exp.setINFORMADO(rs.getString("L_INFORMADO"));
                exp.setNUMEXP(rs.getString("T_NUM_EXP"));
                exp.setTITULOEXP(rs.getString("T_TITULO_EXP"));
                exp.setPROPIETARIO(rs.getString("USUPROPEXP"));
                Timestamp fArch = rs.getTimestamp("F_ARCHIVO");
                if (fArch != null) exp.setFECHAARCHIVO(fArch);
                // The archive reference and archive state are filled only by this overload.
                exp.setREFARCHIVA(rs.getString("T_REF_ARCHIVA"));
                exp.setESTADOARCHIVA(rs.getString("V_ESTADO_ARCHIVA"));
                exp.setOBSERVACIONES(rs.getString("T_OBSERVACIONES"));
                BigDecimal comp = rs.getBigDecimal("COMP_X_COMP");
                if (comp != null) exp.setREFCOMPONENTE(new TpoPK(comp));
                BigDecimal org = rs.getBigDecimal("UORG_X_UORG");
                if (org != null)
                {
                    TrOrganismo organismo = new TrOrganismo();
                    organismo.setREFORGANISMO(new TpoPK(org));
                    exp.setORGANISMO(organismo);
                }//end if
                BigDecimal orgEnv = rs.getBigDecimal("UORG_X_UORG_ENVIA");
                if (orgEnv != null)
                {
                    TrOrganismo organismoEnv = new TrOrganismo();
                    organismoEnv.setREFORGANISMO(new TpoPK(orgEnv));
                    exp.setORGENVIA(organismoEnv);
                }//end if
                exp.setURLWANDA(rs.getString("T_URL_WANDA"));
                exp.setOTROSDATOS(rs.getString("OTROS"));

                inteExp.setEXPEDIENTE(exp);

                //Datos de la razón de interés (del interesado documento).
                TrRazonInteres razonIntDocu = new TrRazonInteres();
                razonIntDocu.setREFRAZONINT(new TpoPK(rs.getBigDecimal("RAINDOC")));
                razonIntDocu.setABREVIATURA(rs.getString("ABREVRAINDOC"));
                razonIntDocu.setDESCRIPCION(rs.getString("DESCRAINDOC"));
                razonIntDocu.setCODWANDA(rs.getString("NIWARAINDOC"));
                razonIntDocu.setOBSOLETO(rs.getString("OBSRAINDOC"));

                // Datos del interesado Documento
                TrInteresadoDocumento inteDoc = new TrInteresadoDocumento();
                inteDoc.setREFDOCEXP(new TpoPK(rs.getBigDecimal("DOEX_X_DOEX")));
                inteDoc.setOBSERVACIONES(rs.getString("OBSINTEDOC"));
                inteDoc.setCONSENTIMIENTO(rs.getString("L_CONSENTIMIENTO"));
                inteDoc.setREFTIPODOC(new TpoPK(rs.getBigDecimal("X_TIDO")));
                inteDoc.setNOMBRETIPODOC(rs.getString("C_NOMBRE"));
                inteDoc.setRAZONINT(razonIntDocu);
                inteDoc.setINTERESADOEXP(inteExp);

                lst.add(inteDoc);
            }//end while

            rs.close();
            pstmt.close();

            // Recoger resultados
            arrayInte = new TrInteresadoDocumento[lst.size()];
            arrayInte = (TrInteresadoDocumento[]) lst.toArray(arrayInte);
            return arrayInte;
        }
        catch (Exception ex)
        {
            if (log.isErrorEnabled()) log.error(ex);
            throw new TrException(ex.getMessage(), ex);
        }//end try
    }//end obtenerInteresadoDocumento
}//end class
