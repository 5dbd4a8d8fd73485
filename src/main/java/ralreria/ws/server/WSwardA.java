package ralreria.ws.server;

import es.ieci.warda.Anexo;
import es.ieci.warda.BusObject;
import es.ieci.warda.Documento;
import es.ieci.warda.Firma;
import es.ieci.warda.Interesado;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Properties;

import javax.activation.DataHandler;

import org.apache.axis.AxisFault;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.tpo.TpoString;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrFirmaDocumentoExpediente;
import ralreria.bd.trapi.trapiui.tpo.TrInteresadoDocumento;
import ralreria.bd.trapi.trapiui.tpo.TrUsuario;
import ralreria.util.Log;
import ralreria.util.TrUtil;

/**
 * Clase con los servicios disponibles de WARDA. No se implementan las funcionalidades de entrada
 * de documentación ya que TREW@ no realiza operaciones de entrada de WARD@. SOLO está implementado
 * el servicio de consulta de documentación
 */
public class WSwardA
{

   //Perfil de trabajo del API
   private static String perfil = null;
    
       
    private Log log = new Log(this.getClass().getName());
    
    /**
     * Constructor
     */
    public WSwardA()
    
    {
        // Obtener configuración WebService.
        Properties configuracion = new Properties();
        // The resource is looked up through the context class loader. If it is not found,
        // configuration stays empty and the profile ends up unset.
        InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream("ralreria.conf.trewaws.properties");
        if (in != null)  
        {
            try 
            {
                // A read error is only logged, and the profile lookup below runs on whatever was
                // loaded.
                configuracion.load(in);
            } catch (IOException e) {log.error("Error al leer el fichero ralreria.conf.trewaws.properties");}
            finally 
            {
                // Close errors are ignored so they cannot stop construction.
                try{in.close();}   catch(Throwable ignore){}
            }
        }                    

        // perfil_warda takes priority and perfil is the fallback; either one counts only when
        // non-null and non-empty. The field is static, so every new instance rewrites the profile
        // shared by all instances.
        this.perfil = configuracion.getProperty("perfil_warda");
        if (
              (this.perfil == null) ||
              (this.perfil.length() == 0) 
           )        
        {
            this.perfil=configuracion.getProperty("perfil");

            if (
                   (this.perfil == null) ||
                   (this.perfil.length() == 0) 
                )
            {
                // This only logs. Construction still succeeds, and crearAPIUI later receives the
                // null or empty profile.
                log.error("No se ha podido leer el perfil");
            }
            
        } 
    }
    
    
    /**
     * Añade un documento a un expediente. NO SE IMPLEMENTA
     * @param busObject Datos del usuario que ejecuta la operación
     * @param idOrganismo CIWA del organismo al que pertenece el usuario que ejecuta la operación.
     * @param unidadProductora Código de la unidad administrativa productora del documento.
     * @param fechaCreacion Fecha de creación del documento
     * @param tipo Id del tipo de documento.
     * @param estado Id del estado del documento.
     * @param reutilizable Indicación de si el documento es reutilizable 
     * @param version Versión del documento.
     * @param tipoProcedimiento Id del tipo de procedimiento del expediente.
     * @param numeroExpediente Número de expediente.
     * @param descripcionExpediente Descripción del expediente
     * @param interesados Interesados que forman parte del expediente.
     * @throws AxisFault
     */
    public String crearDocumentoCabecera(BusObject busObject, String idOrganismo, String unidadProductora, Calendar fechaCreacion, String tipo, String estado, String reutilizable, String version, String tipoProcedimiento, String numeroExpediente, String descripcionExpediente,
        Interesado[] interesados) throws AxisFault 
    {
        // Every write operation answers with fault -20127, because only document queries are
        // supported.
        throw TrUtilWS.generarFault(-20127L,
                              "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                              null,
                              "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    
    /**
     * Añade un anexo a un documento. No se implementa 
     * @param busObject
     * @param idDocumento
     * @param nombre
     * @param anexo
     * @throws AxisFault
     */
    public String crearDocumentoAnexo(BusObject busObject, String idDocumento, String nombre, DataHandler anexo) throws AxisFault 
    {
        throw TrUtilWS.generarFault(-20127L,
                              "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                              null,
                              "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }
    
    /**
     * Añade un anexo a un documento. La diferencia con el método anterior es que recibe los datos del anexo en formato byte array.
     * NO SE IMPLEMENTA
     * @param busObject
     * @param idDocumento
     * @param nombre
     * @param anexo
     * @throws AxisFault
     */
    public String crearDocumentoAnexoBA(BusObject busObject, String idDocumento, String nombre, byte[] anexo) throws AxisFault 
    {
        throw TrUtilWS.generarFault(-20127L,
                               "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                               null,
                               "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Borra documento. NO SE IMPLEMENTA
     * @param busObject
     * @param idDocumento
     * @throws AxisFault
     */
    public String borrarDocumento(BusObject busObject, String idDocumento) throws AxisFault 
    {
        throw TrUtilWS.generarFault(-20127L,
                               "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                               null,
                               "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Borra anexo de documento. NO SE IMPLEMENTA
     * @param busObject
     * @param idAnexo
     * @throws AxisFault
     */
    public String borrarDocumentoAnexo(BusObject busObject, String idAnexo) throws AxisFault 
    {
        throw TrUtilWS.generarFault(-20127L,
                               "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                               null,
                               "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Cosulta los datos de cabecera de un documento
     * @param busObject
     * @param idDocumento CIWA del documento.
     * @return Estructura de datos con los datos de cabecera de un documento.
     * @throws AxisFault
     */
    public Documento consultarDocumentoCabecera(BusObject busObject, String idDocumento) throws AxisFault 
    {
       TrAPIUI api = null;
       log.info("WANWAR_ConsultarDocumentoCabecera");
       log.info("Primitiva:" + busObject.getNombrePrimitiva());
       log.info("Usuario:" + busObject.getUsuario());
       
       // Comprobaciones iniciales sobre los campos de entrada.
       if (idDocumento == null || idDocumento.equals(""))
           throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS, "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",
              null, null);

       try{
           // Credenciales de acceso a TREW@.
          Documento resDoc=null;

          // This runs inside the try, so a rejected BusObject is routed through capturarExcepcion
          // with api still null.
          TrUtilWS.comprobarBusObject(busObject);
          
           // Inicializar API:
          api = TrAPIUIFactory.crearAPIUI(perfil, null);
          if (api == null)              
             throw TrUtilWS.generarFault(TrUtilWS.ERROR_GENERICO, "ERROR GENÉRICO DE SERVICIO", null, "ERROR AL CREAR EL API");
          
          
          // Obtenemos primer el documento
          TpoPK docPK = new TpoPK(new BigDecimal(idDocumento));
          ClausulaWhere whereD = new ClausulaWhere ();
          whereD.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, docPK.toString());
          TrDocumentoExpediente docs[] = api.obtenerDocumentosExpediente(null, false, whereD, null);
          // Like every fault thrown inside this try, this one is caught below and passed with api
          // to capturarExcepcion.
          if (docs ==null || docs.length <=0)
             throw TrUtilWS.generarFault(-20125L, api.obtenerMensajeError(-20125L), "TREW@", null);                  
          else
          {
              // Only the first match is used; any further rows are ignored. The user is set only
              // when the document type carries a system reference, and only after that system's
              // configuration is applied.
              if (
                       (docs[0].getTIPODOC()!=null) &&
                       (docs[0].getTIPODOC().getSTMA()!=null) &&
                       (docs[0].getTIPODOC().getSTMA().getREFSTMA()!=null)
                 )
                 {
                     // Se trabaja con la configuración del sistema del tipo de documento
                     api.establecerConfiguracionSistema(null, null, docs[0].getTIPODOC().getSTMA().getREFSTMA());
                     api.establecerUsuarioSistema(busObject.getUsuario());
                 }
                 
              resDoc = new Documento();
              
              // Obtenemos el anexo (solo 1 anexo por documento)
              Anexo anexos[] = new Anexo[1];
              anexos[0]= new Anexo();
              
              // Obtención de las firmas si existen
              TrFirmaDocumentoExpediente[] firmas = api.obtenerFirmasDocumento(docPK, null, null);
              // firmaWS stays null when the document has no signatures at all. If signatures exist
              // but none has a transaction code, an empty array is sent instead.
              Firma[] firmaWS = null;
              ArrayList array = new ArrayList();

              if(firmas != null && firmas.length > 0)
              {
                 for(int i=0; i<firmas.length; i++)
                 {
                    // Signatures without a transaction code are left out of the response. The code
                    // must also parse as a double further down; otherwise NumberFormatException
                    // goes to capturarExcepcion and no header is returned.
                    if(firmas[i].getCODTRANSACCION()!= null && !firmas[i].getCODTRANSACCION().equals(""))
                    {
                       Firma firmaA = new Firma();
                       TrUsuario[] usu = api.obtenerUsuarios(firmas[i].getUSUARIODIG(),null,null);
                       if(usu != null && usu.length > 0)
                       {
                          firmaA.setNif(usu[0].getIDENTIFICADOR());
                          // Name parts are joined with single spaces, and a missing part becomes
                          // empty. For example, "X", null, "Z" gives "X  Z" with two spaces, and
                          // all three null gives two spaces.
                          String nombre = ((usu[0].getNOMBRE() != null) ? usu[0].getNOMBRE():"") + " " + ((usu[0].getAPELLIDO1() != null) ? usu[0].getAPELLIDO1():"") + " " +
                                          ((usu[0].getAPELLIDO2() != null) ? usu[0].getAPELLIDO2():"");
                          firmaA.setNombre(nombre);
                       }
                       // Later assignments win, so the principal signer's post overrides the
                       // delegate's, which overrides the substitute's. If the winning signer has a
                       // null PUESTO, cargo ends up null even when another signer had one.
                       String cargo = null;
                       if(firmas[i].getFIRMANTESUST()!= null)
                    	  cargo = firmas[i].getFIRMANTESUST().getPUESTO();
                       
                       if(firmas[i].getFIRMANTEDELEG()!= null)
                          cargo = firmas[i].getFIRMANTEDELEG().getPUESTO();
                       
                       if(firmas[i].getFIRMANTEPPAL()!= null)
                          cargo = firmas[i].getFIRMANTEPPAL().getPUESTO();
                       
                       firmaA.setCargo(cargo);
                       // The signature date stays unset when the stored date is null.
                       if(firmas[i].getFECHAFIRMADIG() != null )
                       {
                          Calendar fecha = Calendar.getInstance();
                          fecha.setTime(firmas[i].getFECHAFIRMADIG());
                          firmaA.setFecha(fecha);
                       }
                       // The transaction code is sent as a double.
                       firmaA.setIdTransaccion(Double.parseDouble(firmas[i].getCODTRANSACCION()));
                       firmaA.setPkcs7(firmas[i].getPKCS7());                       
                       array.add(firmaA);
                    }
                 }
                 // The list is copied into an array sized exactly to the signatures kept.
                 firmaWS = new Firma[array.size()];
                 firmaWS = (Firma[])array.toArray(firmaWS);
              }

              anexos[0].setFirmas(firmaWS);
              anexos[0].setId(idDocumento);
              anexos[0].setNombre(docs[0].getNOMBREFICHERO());
              anexos[0].setOrden(1);
              
              resDoc.setAnexos(anexos);

              // The file number, description, procedure code, producing unit and organisation are
              // filled only when the document has a file reference and its data is found.
              // Otherwise they stay unset.
              if (docs[0].getREFEXPEDIENTE()!=null)
              {              	 
            	  TrExpediente datosExpediente = api.obtenerDatosExpediente(docs[0].getREFEXPEDIENTE());
            	  if (datosExpediente!=null)
            	  {
            		 if (datosExpediente.getDEFPROC() != null)  
                      resDoc.setCodigoProcedimiento(datosExpediente.getDEFPROC().getCODWANDA());
            		 resDoc.setDescripcionExpediente(datosExpediente.getTITULOEXP());
            		 resDoc.setNumeroExpediente(datosExpediente.getNUMEXP());
            		 // The producing unit comes from the document type's system code, and only
            		 // within the file branch.
            		 if (docs[0].getTIPODOC() != null && docs[0].getTIPODOC().getSTMA() != null)
            		   resDoc.setUnidadProductora(docs[0].getTIPODOC().getSTMA().getCODSTMA());
            		 if (datosExpediente.getORGANISMO() != null)
            		  resDoc.setIdOrganismo(datosExpediente.getORGANISMO().getCIWA());
            	  }
              }
              
              resDoc.setAutor(docs[0].getUSUARIO());
              resDoc.setEstado(docs[0].getESTADO());
              // The creation date stays unset when the stored date is null.
              if (docs[0].getFECHA()!=null)
              {
            	  Calendar fecha = Calendar.getInstance();
            	  fecha.setTime(docs[0].getFECHA());
            	  resDoc.setFechaCreacion(fecha);
              }
              resDoc.setId(idDocumento);
              
              if (docs[0].getREFEXPEDIENTE()!=null)
              {
                  // Interested parties are filtered by both the file and this document. A null
                  // result leaves interesados unset rather than empty.
                  TrInteresadoDocumento[] intes = api.obtenerInteresadosDocumento(docs[0].getREFEXPEDIENTE(), null, null, null, docPK,null, null);
                  if (intes != null)
                  {
                	 Interesado[] inteWS = new Interesado[intes.length];
                	 for (int i=0;i<intes.length;i++)
                	 {
            		    inteWS[i]= new Interesado();
            		    // An element is created for every row so the array length matches intes. A
            		    // row without INTERESADO keeps only its reason of interest.
            		    if (intes[i].getINTERESADOEXP().getINTERESADO()!=null)
            		    {
            		      inteWS[i].setCiwa(intes[i].getINTERESADOEXP().getINTERESADO().getCIWA());
            		      inteWS[i].setNif(intes[i].getINTERESADOEXP().getINTERESADO().getNUMIDENT());
            		      String nombre = ((intes[i].getINTERESADOEXP().getINTERESADO().getNOMBRE() != null) ? intes[i].getINTERESADOEXP().getINTERESADO().getNOMBRE():"") + " " +
            		                      ((intes[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO1() != null) ? intes[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO1():"") + " " +
            		                      ((intes[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO2() != null) ? intes[i].getINTERESADOEXP().getINTERESADO().getAPELLIDO2():"");
            		      inteWS[i].setNombre(nombre);
            		    } 
            		    if (intes[i].getRAZONINT()!=null)
            		      inteWS[i].setRazonInteres(intes[i].getRAZONINT().getDESCRIPCION());                	   
                	 }
                	 resDoc.setInteresados(inteWS);
                  }
              }

              // Reuse flag, type and version are copied from the first matching document.
              resDoc.setReutilizable(docs[0].getREUTILIZABLE());

              if (docs[0].getTIPODOC() != null)
            	resDoc.setTipo(docs[0].getTIPODOC().getCODWANDA());

              resDoc.setVersion(docs[0].getVERSION());

              // The session is closed only on the success path. On any exception, api goes to
              // capturarExcepcion instead.
              api.cerrarSesion();
          }
          
          return resDoc;              
       }
       catch(Exception e){TrUtilWS.capturarExcepcion(api, e);}

       // This is reached only if capturarExcepcion returns without throwing, and the caller then
       // receives null.
       return null;
    }

    /**
     * Cosulta los el fichero anexo de un documento. 
     * NO SE IMPLEMENTA. 
     * UTILICE LA PRIMITIVA WANWAR_ConsultarDocumentoAnexoBA
     * @param busObject Datos del usuario que ejecuta la operación
     * @param idAnexo CIWA del anexo.
     * @throws AxisFault
     */
    public DataHandler consultarDocumentoAnexo(BusObject busObject, String idAnexo) throws AxisFault 
    {
       // Only the byte-array variant returns annex content.
       throw TrUtilWS.generarFault(-20127L,
       "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
       null,
       "UTILICE LA PRIMITIVA: WANWAR_ConsultarDocumentoAnexoBA");
    }
 
    /**
     * Cosulta los el fichero anexo de un documento. el fichero se transfiere como un byte array.
     * @param busObject Datos del usuario que ejecuta la operación
     * @param idAnexo CIWA del anexo.
     * @return Dato binario con el contenido del documento.
     * @throws AxisFault
     */
    public byte[] consultarDocumentoAnexoBA(BusObject busObject, String idAnexo) throws AxisFault 
    {
       TrAPIUI api = null;
       log.info("WANWAR_ConsultarDocumentoAnexoBA");
       log.info("Primitiva:" + busObject.getNombrePrimitiva());
       log.info("Usuario:" + busObject.getUsuario());
       
       // Comprobaciones iniciales sobre los campos de entrada.
       if (idAnexo == null || idAnexo.equals(""))
          throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,
                                      "ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO", null, null);

       try{
          TrUtilWS.comprobarBusObject(busObject);
          
          // Filtro del documento a partir del id
          TpoPK docPK = new TpoPK(new BigDecimal(idAnexo));
          ClausulaWhere whereD = new ClausulaWhere ();
          whereD.addExpresion(TrDocumentoExpediente.CAMPO_REFDOCEXP, OperadorWhere.OP_IGUAL, docPK.toString());
          
          // Inicializar API:
          api = TrAPIUIFactory.crearAPIUI(perfil, null);
          if (api == null)              
             throw TrUtilWS.generarFault(TrUtilWS.ERROR_GENERICO, "ERROR GENÉRICO DE SERVICIO", null,
                                         "ERROR AL CREAR EL API");
          
          // This uses the same lookup as the header query; the annex id is the document id.
          TrDocumentoExpediente docs[] = api.obtenerDocumentosExpediente(null, false, whereD, null);
          
          if (docs ==null || docs.length ==0)
             throw TrUtilWS.generarFault(-20125L, api.obtenerMensajeError(-20125L), "TREW@", null);                  
          else
          {
              if (
                  (docs[0].getTIPODOC()!=null) &&
                  (docs[0].getTIPODOC().getSTMA()!=null) &&
                  (docs[0].getTIPODOC().getSTMA().getREFSTMA()!=null)
                 )
              {
                // Se trabaja con la configuración del sistema del tipo de documento
                api.establecerConfiguracionSistema(null, null, docs[0].getTIPODOC().getSTMA().getREFSTMA());
                api.establecerUsuarioSistema(busObject.getUsuario());
              }
              TpoString formato = new TpoString();
              TpoString nombre = new TpoString();
              // The whole file is returned as one byte array in the response.
              InputStream fichero = api.recuperarDocumentoExpediente(docPK, formato, nombre);               
            
              byte[] res= TrUtil.inputStreamToByte(fichero);
              api.cerrarSesion();
              return res;
            }

       }         
       catch (Exception e){TrUtilWS.capturarExcepcion(api, e);}
       
       return null;
    }

    /**
     * Modifica los datos de cabecera de un documento existente.
     * NO SE IMPLEMENTA
     * @param busObject
     * @param idDocumento
     * @param estado
     * @param reutilizable
     * @param version
     * @param tipoProcedimiento
     * @param numeroExpediente
     * @param descripcionExpediente
     * @param interesados
     * @throws AxisFault
     */
    public String modificarDocumentoCabecera(BusObject busObject, String idDocumento, String estado, String reutilizable, String version, String tipoProcedimiento, String numeroExpediente, String descripcionExpediente, 
        Interesado[] interesados) throws AxisFault 
    {
       throw TrUtilWS.generarFault(-20127L,
             							 "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
             							 null,
             							 "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Modifica el fichero anexo de un documento existente. NO SE IMPLEMENTA
     * @param busObject
     * @param idAnexo
     * @param anexo
     * @throws AxisFault
     */
    public String modificarDocumentoAnexo(BusObject busObject, String idAnexo, DataHandler anexo) throws AxisFault 
    {
       throw TrUtilWS.generarFault(-20127L,
           					               "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
           					               null,
           					               "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Modifica el fichero anexo de un documento existente. Igual que el método anterior salvo que el fichero se pasa 
     * como byte array. NO SE IMPLEMENTA
     * @param busObject
     * @param idAnexo
     * @param anexo
     * @throws AxisFault
     */
    public String modificarDocumentoAnexoBA(BusObject busObject, String idAnexo, byte[] anexo) throws AxisFault
    {
       throw TrUtilWS.generarFault(-20127L,
          		                     "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
          		                     null,
          		                     "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }

    /**
     * Crea la firma de un anexo. NO SE IMPLEMENTA
     * @param busObject
     * @param idAnexo
     * @param nif
     * @param nombre
     * @param cargo
     * @param fecha
     * @param idAplicacion
     * @param servidor
     * @param idTransaccion
     * @param datosFirma
     * @param pkcs7
     * @throws AxisFault
     */
    public String crearFirmaAnexo(BusObject busObject, String idAnexo, String nif, String nombre, String cargo, Calendar fecha, String idAplicacion, String servidor, double idTransaccion, String datosFirma, byte[] pkcs7) throws AxisFault
    {
       throw TrUtilWS.generarFault(-20127L,
                                   "ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",
                                   null,
                                   "ESTE SERVICIO NO ESTÁ DISPONIBLE DADO QUE TREW@ NO REALIZA OPERACIONES DE ENTRADA DE WARD@. SÓLO PODRÁ CONSULTAR DOCUMENTOS YA EXISTENTES.");
    }
}
