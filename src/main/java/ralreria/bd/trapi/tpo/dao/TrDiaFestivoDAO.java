/*
 * Reads and writes holiday rows of the TR_CALENDAR table through one shared Conexion, and turns
 * them into or out of an XML calendar with JDOM. The insert, update, delete and query methods each
 * build their SQL by hand as prepared statements made by TrUtil. Queries add a ClausulaWhere and a
 * ClausulaOrderBy, which GeneradorWhere and GeneradorOrderBy turn into SQL text. Export builds its
 * filter with obtenerWhereCalendario, queries by ascending date and writes one diaFestivo element
 * per row. Import parses that same layout, looks up each day by province, municipality and date,
 * then inserts it or, when asked, updates the row it found.
 */
package ralreria.bd.trapi.tpo.dao;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;

import ralreria.bd.Conexion;
import ralreria.bd.sql.ClausulaOrderBy;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.GeneradorOrderBy;
import ralreria.bd.sql.GeneradorWhere;
import ralreria.bd.sql.OperadorLogico;
import ralreria.bd.sql.OperadorOrderBy;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDiaFestivo;
import ralreria.exception.TrException;
import ralreria.util.Log;
import ralreria.util.LoggableStatement;
import ralreria.util.TpoFecha;
import ralreria.util.TrUtil;

/**
 * Holds one Conexion for its whole life; every method that runs SQL reads it through
 * conexion.getConexion() and never opens a connection of its own.
 */
public final class TrDiaFestivoDAO implements Serializable 
{
  private static final long serialVersionUID = -5260226049580947565L;

  private Conexion conexion = null;
  private final Log log = new Log( getClass().getName() );
    
  /**
   * A null conexion is accepted here; the failure is deferred until the first database method runs
   * and throws TrException.
   */
  public TrDiaFestivoDAO(Conexion conexion) 
  {
    this.conexion = conexion;
  }
  
  /**
   * <p>Descripcion: Borrar un día festivo</p>
   * @param idDiaFestivo TpoPK
   * @return int
   * @throws TrException
   */
  public int eliminarDiaFestivo(TpoPK idDiaFestivo) throws TrException 
  {
    if (conexion == null) 
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "eliminarDiaFestivo(TpoPK)";
    if (log.isInfoEnabled()) 
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDiaFestivo : ").append(idDiaFestivo);
      log.info(sb.toString(), methodName);
    }
    try 
    {
      // Deletes by the primary key X_CALE only and returns the number of rows removed, 0 when no
      // row has that key. A null idDiaFestivo fails at getPkVal inside the try and comes back as
      // TrException.
      StringBuffer query = new StringBuffer("DELETE FROM TR_CALENDAR ");
      query.append(   "WHERE X_CALE = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      pstmt.setBigDecimal(1, idDiaFestivo.getPkVal());
      // The cast holds because createPreparedStatement got the same log.isDebugEnabled() flag, so
      // a LoggableStatement is only expected when debug is on.
      if (log.isDebugEnabled()) 
      {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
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
      throw new TrException(ex.getMessage(), ex);
    }

  }

	public void exportarCalendarioXML(String codProvincia, String provincia,
			String codMunicipio, String municipio, boolean incluirNacionales,
			boolean incluirProvinciales, boolean incluirLocales,
			OutputStream out) throws TrException {
		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			// This TrException is thrown inside the try, so the catch below wraps it again with
			// the export prefix.
			if (!incluirNacionales && !incluirProvinciales && !incluirLocales)
				throw new TrException(
						"No se ha indicado que días incluir (nacionales, provinciales y/o locales)");

			// Clears the codes that the chosen categories do not use, both for the root attributes
			// and for the filter. With only nationals chosen, all four values become null and the
			// root gets empty attributes.
			if (!incluirLocales) {
				codMunicipio = null;
				municipio = null;
				if (!incluirProvinciales) {
					codProvincia = null;
					provincia = null;
				}
			}

			// The root attributes record the filter that was used, with null written as an empty
			// string.
			Element root = new Element("calendarioFestivo");
			root.setAttribute("codprov", (codProvincia != null ? codProvincia
					: ""));
			root.setAttribute("provincia", (provincia != null ? provincia : ""));
			root.setAttribute("codmuni", (codMunicipio != null ? codMunicipio
					: ""));
			root.setAttribute("municipio",
					(municipio != null ? municipio : ""));
			root.setAttribute("festNacionales", String.valueOf(incluirNacionales));
			root.setAttribute("festProvinciales", String.valueOf(incluirProvinciales));
			root.setAttribute("festLocales", String.valueOf(incluirLocales));

			Document document = new Document(root);
			Element diasFestivos = new Element("diasFestivos");

			// Generar Where
			ClausulaWhere where = obtenerWhereCalendario(codProvincia,
					codMunicipio, incluirNacionales, incluirProvinciales,
					incluirLocales);

			// Generar order by
			ClausulaOrderBy orderBy = new ClausulaOrderBy();
			orderBy.addExpresion(TrDiaFestivo.CAMPO_FECHA,
					OperadorOrderBy.ASCENDENTE);

			// Obtener TrDiaFestivo
			TrDiaFestivo[] trDiasFestivos = obtenerDiaFestivo(null, where,
					orderBy);
			// When no day matches, an empty diasFestivos element is still written.
			if (trDiasFestivos != null && trDiasFestivos.length > 0) {
				log.debug("Nº de días a exportar  a xml: "
						+ trDiasFestivos.length);
				for (int i = 0; i < trDiasFestivos.length; i++) {
					TrDiaFestivo dia = trDiasFestivos[i];
					Element diaFestivo = new Element("diaFestivo");
					Element codProv = new Element("codprov");
					// National days have no province and no municipality, so their codprov and
					// codmuni elements are left out; import reads a missing element as null.
					if (dia.getCODPROVINCIA() != null
							&& !"".equals(dia.getCODPROVINCIA())) {
						codProv.setText(dia.getCODPROVINCIA());
						diaFestivo.addContent(codProv);
					}
					Element codMuni = new Element("codmuni");
					if (dia.getCODMUNICIPIO() != null
							&& !"".equals(dia.getCODMUNICIPIO())) {
						codMuni.setText(dia.getCODMUNICIPIO());
						diaFestivo.addContent(codMuni);
					}
					Element descripcionDia = new Element("descripcion");
					descripcionDia.setText(dia.getDESCRIPCION());
					diaFestivo.addContent(descripcionDia);
					Element fechaDia = new Element("fecha");
					// Only the day, month and year are written; import parses the same dd/MM/yyyy
					// pattern, so a round trip yields midnight of that day.
					fechaDia.setText(sdf.format(dia.getFECHA()));
					diaFestivo.addContent(fechaDia);
					Element periodico = new Element("periodico");
					// Only "S" becomes "true"; any other value becomes "false". A null PERIODICO
					// fails here and aborts the whole export through the catch.
					boolean b = dia.getPERIODICO().equals("S");
					if (b)
						periodico.setText("true");
					else
						periodico.setText("false");

					diaFestivo.addContent(periodico);
					diasFestivos.addContent(diaFestivo);
				}
			}
			root.addContent(diasFestivos);
			XMLOutputter serializer = new XMLOutputter();
			// Pretty printing with a UTF-8 encoding declaration.
			Format format = Format.getPrettyFormat();
			format.setEncoding("UTF-8");
			serializer.setFormat(format);
			serializer.output(document, out);
		} catch (Exception ex) {
			// The exception is logged, then reported only through its message with the export
			// prefix.
			log.error(ex);
			throw new TrException("Error al crear el xml del calendario. "
					+ ex.getMessage());
		}
	}

	public void importarCalendarioXML(InputStream in, boolean actualizar)
			throws TrException {

		try {
			SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
			SAXBuilder builder = new SAXBuilder();
			// No resolver entidades externas del XML recibido
			builder.setFeature("http://xml.org/sax/features/external-general-entities", false);
			builder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			builder.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document = builder.build(in);
			Element root = document.getRootElement();
			// Expects a diasFestivos child under the root; if it is missing, child is null and the
			// next line fails, ending in TrException.
			Element child = root.getChild("diasFestivos");
			// Every child element of diasFestivos is handled as one day, whatever its name.
			List children = child.getChildren();
			Iterator iterator = children.iterator();

			while (iterator.hasNext()) {
				Element diaXML = (Element) iterator.next();

				TrDiaFestivo diaFestivo = new TrDiaFestivo();

				String codProvincia = null;
				// codprov and codmuni are optional and stay null when absent, the same layout
				// export writes for national days.
				if (diaXML.getChild("codprov") != null) {
					codProvincia = diaXML.getChild("codprov").getValue();
					diaFestivo.setCODPROVINCIA(codProvincia);
				}
				String codMunicipio = null;
				if (diaXML.getChild("codmuni") != null) {
					codMunicipio = diaXML.getChild("codmuni").getValue();
					diaFestivo.setCODMUNICIPIO(codMunicipio);
				}

				// descripcion, fecha and periodico are required; a missing one throws inside the
				// loop and stops the import at that day.
				diaFestivo.setDESCRIPCION(diaXML.getChild("descripcion")
						.getValue());
				String fecha = diaXML.getChild("fecha").getValue();

				// The date is parsed with dd/MM/yyyy, so the stored timestamp is midnight of that
				// day.
				diaFestivo.setFECHA(new Timestamp(sdf.parse(fecha).getTime()));

				// "true" in any letter case maps to "S"; anything else maps to "N".
				diaFestivo
						.setPERIODICO((diaXML.getChild("periodico").getValue()
								.equalsIgnoreCase("true") ? "S" : "N"));

				// Compruebo si existe ese día festivo al importar
				ClausulaWhere whereDiaFestivo = new ClausulaWhere();
				if (codProvincia != null && !"".equals(codProvincia))
					whereDiaFestivo.addExpresion(
							TrDiaFestivo.CAMPO_CODPROVINCIA,
							OperadorWhere.OP_IGUAL, codProvincia);
				else
					whereDiaFestivo.addExpresion(
							TrDiaFestivo.CAMPO_CODPROVINCIA,
							OperadorWhere.OP_IS_NULL);
				if (codMunicipio != null && !"".equals(codMunicipio))
					whereDiaFestivo.addExpresion(
							TrDiaFestivo.CAMPO_CODMUNICIPIO,
							OperadorWhere.OP_IGUAL, codMunicipio);
				else
					whereDiaFestivo.addExpresion(
							TrDiaFestivo.CAMPO_CODMUNICIPIO,
							OperadorWhere.OP_IS_NULL);

				TpoFecha f = new TpoFecha(diaFestivo.getFECHA());
				f.setFormatoFecha("DD/MM/YYYY");
				whereDiaFestivo.addExpresionFecha(TrDiaFestivo.CAMPO_FECHA,
						OperadorWhere.OP_IGUAL, f);

				TrDiaFestivo[] trDiaFestivos = obtenerDiaFestivo(null,
						whereDiaFestivo, null);
				// When a match exists, it is updated only if actualizar is true, reusing the key
				// of the first match; otherwise the day is skipped. Example: actualizar false with
				// an existing day changes nothing. With no match, a new row is inserted.
				if (trDiaFestivos != null && trDiaFestivos.length > 0) {
					if (actualizar) {
						diaFestivo.setREFDIAFESTIVO(trDiaFestivos[0]
								.getREFDIAFESTIVO());
						// The update writes every column from the XML values, so the stored
						// description and periodic flag are replaced.
						modificarDiaFestivo(diaFestivo);
					}
				} else {
					// Guardar el día festivo
					insertarDiaFestivo(diaFestivo);
				}

			}
		} catch (Exception ex) {
			log.error(ex);
			throw new TrException("Error al importar el xml del calendario. "
					+ ex.getMessage());
		}
	}
  
  /**
   * <p>Descripcion: Insertar un nuevo día festivo</p>
   * @param diaFestivo TrDiaFestivo
   * @return TpoPK
   * @throws TrException
   */
  public TpoPK insertarDiaFestivo(TrDiaFestivo diaFestivo) throws TrException 
  {
    if (conexion == null) 
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    // The key starts at 0, and 0 is what the method returns when the insert changes no row.
    TpoPK idDia = new TpoPK(BigDecimal.valueOf(0));
    String methodName = "insertarDiaFestivo(TrDiaFestivo)";

    if (log.isInfoEnabled()) 
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("diaFestivo : ").append(diaFestivo);
      log.info(sb.toString(), methodName);
    }

    try 
    {
      // The key comes from the TR_S_CALE sequence before the INSERT runs, so it is known in
      // advance and can be bound and returned.
      idDia.setPkVal(conexion.obtenerValorSecuencia("TR_S_CALE"));
      if (log.isDebugEnabled()) 
      {
        log.debug("Después de ejecutar conexion.obtenerValorSecuencia(\"TR_S_CALE\")", methodName);
        log.debug("Valor de la secuencia: "+idDia, methodName);                
      }
      StringBuffer query = new StringBuffer("INSERT INTO TR_CALENDAR (");
      // The audit columns come first. Their placeholders come from sentenciaParamAuditoriaInsert
      // and their values from parametrosAuditoriaInsert, which returns the next free index. The
      // three must stay in the same order as the column list.
      query.append(TrUtil.sentenciaAuditoriaInsert());
      query.append(   "X_CALE, MUNI_C_PROVINCIA, MUNI_C_MUNICIPIO,  ");
      query.append(   "F_FESTIVO, T_DESCRIPCION, L_PERIODICO) ");
      query.append(" VALUES (");
      query.append(   TrUtil.sentenciaParamAuditoriaInsert(conexion)); 
      query.append(   "?,?,?,?,?,?)");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int i = 1;
      i = TrUtil.parametrosAuditoriaInsert(pstmt, conexion.getUsuarioEstablecido(), i);
      pstmt.setBigDecimal(i++, idDia.getPkVal());
      pstmt.setString(    i++, diaFestivo.getCODPROVINCIA());
      pstmt.setString(    i++, diaFestivo.getCODMUNICIPIO());
      pstmt.setTimestamp( i++, diaFestivo.getFECHA());
      pstmt.setString(    i++, diaFestivo.getDESCRIPCION());
      // A missing PERIODICO is stored through TrUtil.comprobarNulo with "N" as the default value.
      pstmt.setString(    i++, TrUtil.comprobarNulo(diaFestivo.getPERIODICO(), "N"));
      if (log.isDebugEnabled()) 
      {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      int n = pstmt.executeUpdate();
      pstmt.close();
      // On success the new key is also set on the argument, so the caller's object then points at
      // the stored row.
      if (n > 0) 
      {
        if (log.isDebugEnabled()) 
        {
          log.debug("return " + idDia, methodName);
        }
        diaFestivo.setREFDIAFESTIVO(idDia);
        return idDia;
      }
      idDia.setPkVal(BigDecimal.valueOf(0));
    }
    catch (Exception ex) 
    {
      if (log.isErrorEnabled()) 
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

    if (log.isDebugEnabled()) 
    {
      log.debug("return " + idDia, methodName);
    }

    return idDia;
  }
  
  /**
   * <p>Descripcion: Modificar un día festivo</p>
   * @param diaFestivo TrDiaFestivo
   * @return int
   * @throws TrException
   */
  public int modificarDiaFestivo(TrDiaFestivo diaFestivo) throws TrException 
  {
    if (conexion == null) 
    {
      throw new TrException("Se ha perdido la conexión");
    }

    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    String methodName = "modificarDiaFestivo(TrDiaFestivo)";

    if (log.isInfoEnabled()) 
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("diaFestivo : ").append(diaFestivo);
      log.info(sb.toString(), methodName);
    }

    try 
    {
      StringBuffer query = new StringBuffer("UPDATE TR_CALENDAR ");
      // The audit SET fragment comes before the data columns, and parametrosAuditoriaUpdate binds
      // its values first and returns the next index, so this order has to match the binding order
      // below.
      query.append(   TrUtil.sentenciaAuditoriaUpdate(conexion));
      query.append(   "MUNI_C_PROVINCIA = ?, ");
      query.append(   "MUNI_C_MUNICIPIO = ?, ");
      query.append(   "F_FESTIVO = ?, ");
      query.append(   "T_DESCRIPCION = ?, ");
      query.append(   "L_PERIODICO = ? ");
      query.append(   "WHERE X_CALE = ?");
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
      int i = 1;
      i = TrUtil.parametrosAuditoriaUpdate(pstmt, conexion.getUsuarioEstablecido(), i);
      pstmt.setString(    i++, diaFestivo.getCODPROVINCIA());
      pstmt.setString(    i++, diaFestivo.getCODMUNICIPIO());
      pstmt.setTimestamp( i++, diaFestivo.getFECHA());
      pstmt.setString(    i++, diaFestivo.getDESCRIPCION());
      pstmt.setString(    i++, TrUtil.comprobarNulo(diaFestivo.getPERIODICO(), "N"));
      // The key is the last parameter because the WHERE follows the SET list. A null REFDIAFESTIVO
      // fails here. The returned count is 0 when no row has that key.
      pstmt.setBigDecimal(i++, diaFestivo.getREFDIAFESTIVO().getPkVal());
      if (log.isDebugEnabled()) 
      {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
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
      throw new TrException(ex.getMessage(), ex);
    }

  }

  /**
   * <p>Descripcion: Consultar TrDiaFestivo</p> 
   * @param idDiaFestivo TpoPK
   * @param where 
   * @param orderBy 
   * @return TrDiaFestivo[]
   * @throws TrException
   */
  public TrDiaFestivo[] obtenerDiaFestivo( TpoPK idDiaFestivo
                                         , ClausulaWhere where
                                         , ClausulaOrderBy orderBy
                                         ) throws TrException 
  {
    if (conexion == null) 
    {
      throw new TrException("Se ha perdido la conexión");
    }
    Connection conn = conexion.getConexion();
    PreparedStatement pstmt = null;
    ResultSet rs = null;
    List<TrDiaFestivo> lst = new ArrayList<TrDiaFestivo>();
    String strWhere = "";
    String strOrderBy = "";
    TrDiaFestivo[] arrayDiasFestivos = null;
    // A null key is replaced by an empty TpoPK, so the two bindings below still have an object to
    // read.
    if (idDiaFestivo == null) idDiaFestivo = new TpoPK();  
    String methodName = "obtenerDiaFestivo(TpoPK, ClausulaWhere, ClausulaOrderBy)";
    if (log.isInfoEnabled())
    {
      log.info("Dentro del método " + methodName, methodName);
      StringBuffer sb = new StringBuffer("Parámetros :: ");
      sb.append("idDiaFestivo : ").append(idDiaFestivo);
      log.info(sb.toString(), methodName);
    }
    try 
    {
      // generarWhere fills listaParametros with the values behind the placeholders in strWhere;
      // they are bound in that order before the key pair.
      ArrayList listaParametros = new ArrayList();
      strWhere = GeneradorWhere.generarWhere(where, listaParametros);
      if (log.isDebugEnabled()) 
      {
        log.debug("Después de ejecutar GeneradorWhere.generarWhere(where)",
                  methodName);
      }
  
      strOrderBy = GeneradorOrderBy.generarOrderBy(orderBy);
      if (log.isDebugEnabled()) 
      {
        log.debug("Después de ejecutar GeneradorOrderBy.generarOrderBy(orderBy);",
                  methodName);
      }
  
  
      StringBuffer query = new StringBuffer("SELECT X_CALE, ");
      query.append(   "MUNI_C_PROVINCIA, ");
      query.append(   "S_PROVINCIA, ");
      query.append(   "MUNI_C_MUNICIPIO, ");
      query.append(   "S_MUNICIPIO, ");
      query.append(   "F_FESTIVO, ");
      query.append(   "T_DESCRIPCION, ");
      query.append(   "L_PERIODICO ");
      query.append(   "FROM TR_CALENDAR CA ");
      // Left outer joins keep rows whose province or municipality has no match, such as national
      // days with both codes null; their names then come back as null.
      query.append(   "LEFT OUTER JOIN GN_PROVINCIAS PR ON PR.C_PROVINCIA = CA.MUNI_C_PROVINCIA ");
      query.append(   "LEFT OUTER JOIN GN_MUNICIPIOS MU ON CA.MUNI_C_PROVINCIA = MU.PROV_C_PROVINCIA ");
      query.append(   "AND CA.MUNI_C_MUNICIPIO = MU.C_MUNICIPIO ");
  
      query.append(strWhere);
      // The key condition is joined to any generated clause. Example: an empty where gives "...
      // WHERE (X_CALE = ? OR ? IS NULL)", and a non-empty one gets " AND " before it.
      query.append(strWhere.equals("") ? " WHERE " : " AND ");
      // When the bound key value is null, "? IS NULL" is true and every row passes; a set value
      // keeps only that X_CALE.
      query.append("(X_CALE = ? OR ? IS NULL) ");
  
      // ORDER BY has to come last, after the key condition.
      query.append(strOrderBy);
      int indice = 1;
  
      pstmt = TrUtil.createPreparedStatement(conn, query, log.isDebugEnabled());
  
      // Binding follows the text order: the where values first, then the same key value twice for
      // both placeholders of the key condition.
      indice = GeneradorWhere.establecerParametrosWhere(pstmt, indice, listaParametros);
      pstmt.setBigDecimal(indice++, idDiaFestivo.getPkVal());
      pstmt.setBigDecimal(indice++, idDiaFestivo.getPkVal());
      
      if (log.isDebugEnabled())
      {
        log.debug(((LoggableStatement) pstmt).getQueryString(), methodName);
      }
      rs = pstmt.executeQuery();
  
      while (rs.next()) 
      {
        TrDiaFestivo dia = new TrDiaFestivo();
        dia.setREFDIAFESTIVO(new TpoPK(rs.getBigDecimal("X_CALE")));
        dia.setCODPROVINCIA(rs.getString("MUNI_C_PROVINCIA"));
        dia.setPROVINCIA(rs.getString("S_PROVINCIA"));
        dia.setCODMUNICIPIO(rs.getString("MUNI_C_MUNICIPIO"));
        dia.setMUNICIPIO(rs.getString("S_MUNICIPIO"));
        dia.setFECHA(rs.getTimestamp("F_FESTIVO"));
        dia.setDESCRIPCION(rs.getString("T_DESCRIPCION"));
        dia.setPERIODICO(rs.getString("L_PERIODICO"));
        lst.add(dia);
      }
      rs.close();
      pstmt.close();
      // No rows gives a zero-length array, never null, which is what the callers' length checks
      // cover.
      arrayDiasFestivos = new TrDiaFestivo[lst.size()];
      arrayDiasFestivos = lst.toArray(arrayDiasFestivos);
           
      return arrayDiasFestivos;
    }
    catch (Exception ex) 
    {
      if (log.isErrorEnabled()) 
      {
        log.error(ex);
      }
      throw new TrException(ex.getMessage(), ex);
    }

  }

	/**
	 * @param codProvincia
	 * @param codMunicipio
	 * @param incluirNacionales
	 * @param incluirProvinciales
	 * @param incluirLocales
	 * @return cláusula where con los días festivos a incluir
	 */
	public ClausulaWhere obtenerWhereCalendario(String codProvincia,
			String codMunicipio, boolean incluirNacionales,
			boolean incluirProvinciales, boolean incluirLocales) {
		// The root ORs at most two parts: national days (both codes null) and a second OR group
		// holding the provincial and local conditions. With every flag false it has no expressions
		// at all.
		ClausulaWhere w = new ClausulaWhere(OperadorLogico.OR);
		
		// nacionales
		ClausulaWhere wNacionales = new ClausulaWhere();
		wNacionales.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,
				OperadorWhere.OP_IS_NULL);
		wNacionales.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO,
				OperadorWhere.OP_IS_NULL);
		if (incluirNacionales)w.addExpresion(wNacionales);
		// provinciales y locales
		ClausulaWhere wProvMuni = new ClausulaWhere(OperadorLogico.OR);
		if (incluirProvinciales){
			ClausulaWhere wProv = new ClausulaWhere();
			// With a province code, only that province's days are kept; without one, any row with
			// a province qualifies. Either way a provincial day needs a null municipality.
			if (codProvincia != null && !"".equals(codProvincia)){
				wProv.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,
						OperadorWhere.OP_IGUAL, codProvincia);
			}else{
				wProv.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,
						OperadorWhere.OP_IS_NOT_NULL);
			}
			wProv.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO, OperadorWhere.OP_IS_NULL);
			wProvMuni.addExpresion(wProv);
		}
		if (incluirLocales) {
			ClausulaWhere wMuni = new ClausulaWhere();
			// Local days always need both codes present. Example: province "28" and no
			// municipality gives province = 28 and municipality not null; a municipality alone
			// gives municipality equal and province not null.
			if (codProvincia != null && !"".equals(codProvincia)){
				if (codMunicipio != null && !"".equals(codMunicipio)){
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,OperadorWhere.OP_IGUAL, codProvincia);
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO,OperadorWhere.OP_IGUAL, codMunicipio);
				}else{
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,OperadorWhere.OP_IGUAL, codProvincia);
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO,OperadorWhere.OP_IS_NOT_NULL);
				}
			}else{
				//Si solo me llega el municipio
				if (codMunicipio != null && !"".equals(codMunicipio)){
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,OperadorWhere.OP_IS_NOT_NULL);
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO,	OperadorWhere.OP_IGUAL, codMunicipio);
				}else{
					//si no me llega ninguna de los dos.
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODPROVINCIA,OperadorWhere.OP_IS_NOT_NULL);
					wMuni.addExpresion(TrDiaFestivo.CAMPO_CODMUNICIPIO,OperadorWhere.OP_IS_NOT_NULL);
				}
			}
			wProvMuni.addExpresion(wMuni);
		}
		// The provincial and local group is only added when it holds a condition, so an empty OR
		// group never enters the root.
		if (wProvMuni.obtenerNumExpresiones()>0) w.addExpresion(wProvMuni);
		return w;
	}
    
}
