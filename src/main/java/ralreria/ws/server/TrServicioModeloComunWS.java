/*
 * Exposes SOAP operations, declared to throw Axis faults, that write batches of reference-table,
 * normativa and organismo records into a database through a TrAPIADM session. The constructor
 * reads a connection profile into a static field shared by every instance, and each operation
 * passes that profile to TrAPIADMFactory to open its own session. Each operation then walks its
 * record array in order: it checks the action letter, looks up the existing row by its external
 * code, and chooses between insert, update, and either marking the row obsolete or deleting it.
 * When every record succeeds, the session is closed with cerrarSesion(true). Any exception,
 * including the faults raised for bad input, is passed with the session to
 * TrUtilWS.capturarExcepcion.
 */
package ralreria.ws.server;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.axis.AxisFault;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoDate;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrAmbitoLey;
import ralreria.bd.trapi.tpo.TrNormativa;
import ralreria.bd.trapi.tpo.TrOrganismo;
import ralreria.bd.trapi.trapiui.tpo.TrRazonInteres;
import ralreria.bd.trapi.trapiui.tpo.TrTipoComponente;
import ralreria.bd.trapi.trapiui.tpo.TrTipoContacto;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIdentificador;
import ralreria.bd.trapi.trapiui.tpo.TrTipoIndicacion;
import ralreria.bd.trapi.tpo.TrTipoNormativa;
import ralreria.bd.trapi.trapiui.tpo.TrTipoOrganismo;
import ralreria.bd.trapi.tpo.TrTipoPublicacion;
import ralreria.bd.trapi.trapiui.tpo.TrTipoVia;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.util.Log;
import ralreria.ws.tpo.BusObject;
import ralreria.ws.tpo.RegistroCodificadora;
import ralreria.ws.tpo.RegistroNormativa;
import ralreria.ws.tpo.RegistroOrganismo;

/**
 * Servicio de actualización de las tablas del Modelo Común RALRERIA
 */
public class TrServicioModeloComunWS
{
 /**
  * Logger tagged with the runtime class name; every operation logs its name, primitive and user
  * through it before any database work.
  */
 private Log log = new Log(this.getClass().getName());
 /**
  * Static, so each new instance overwrites it for all instances, and operations always use the
  * profile from the most recent constructor call. It stays null until the first instance is built.
  */
 private static String perfil=null;
 
 /**
  * Constructor de la clase que recoge el perfil de conexión a la base de datos
  */
 public TrServicioModeloComunWS(){
  // Starts empty, so if the resource is missing or unreadable, getProperty returns null below and
  // the fallback and error-log path runs.
  Properties configuracion = new Properties();
  // ClassLoader.getResourceAsStream treats the whole dotted string as one resource name at the
  // classpath root, not as a package path, and returns null when nothing matches.
  InputStream in = Thread.currentThread().getContextClassLoader()
                  .getResourceAsStream("ralreria.conf.trewaws.properties");

  // With no stream the load is skipped, and the empty Properties yields a null profile.
  if (in != null) {
      try{
          configuracion.load(in);
      }
      catch(IOException e){
          // The error is only logged and the constructor still finishes, so the profile comes from
          // whatever keys were read before the failure, or is null.
          log.error("Error al leer el fichero ralreria.conf.trewaws.properties");
      }
      finally{
          // Closing in finally and swallowing any Throwable keeps a close failure from hiding the
          // load result or the IOException already logged.
          try{in.close();}catch (Throwable ignore) {}
      }
  }
  // The model-specific key takes precedence; an empty value counts as absent and triggers the
  // fallback below.
  perfil=configuracion.getProperty("perfil_modelo");
  //Si no existe intentamos leer el perfil estándar
  if(perfil==null || perfil.length()==0){
      // Fallback to the general profile key; it is read only when perfil_modelo is null or empty.
      perfil=configuracion.getProperty("perfil");
      if(perfil==null || perfil.length()==0){
        // Only logged; perfil stays null or empty, and that value still reaches
        // TrAPIADMFactory.crearAPIADM on every later call.
        log.error("No se ha podido leer el perfil");
      }
  }
  
 }
 
/**
 * Actualiza las respectivas tablas Codificadoras del Modelo RALRERIA en función de la información recibida
 * @param busObject Información sobre la operacion y el usuario.
 * @param idTabla Indica la tabla sobre la que se va actualizar
 * @param pagina Indica la pagina en la que se encuentra el mensaje en el lote.
 * @param nPagina Indica el número de páginas existentes en el lote asociado al mensaje
 * @param registros Contiene la información sobre las Tablas Codificadoras que se va a actualizar
 */
public void actualizarCodificadoras(BusObject busObject, 
                                int     idTabla, 
                                int     pagina, 
                                int     nPagina, 
                                RegistroCodificadora[] registros) throws AxisFault{
 // Declared outside the try so the catch can pass it to capturarExcepcion; it is still null there
 // if the factory call itself fails.
 TrAPIADM api=null;
 // These calls run before the try, so a null busObject throws NullPointerException straight to the
 // caller instead of going through capturarExcepcion.
 log.info("WANTRE_ActualizarCodificadoras");
 log.info("Primitiva:"+busObject.getNombrePrimitiva());  
 log.info("Usuario:"+busObject.getUsuario());
  try{
   // A new session per call. Every write for this request goes through it until cerrarSesion or
   // the exception handler.
   api=TrAPIADMFactory.crearAPIADM(perfil);
   // idTabla selects the target table. Cases 1, 2, 3, 9, 10, 14, 15, 16 and 17 process records,
   // the other listed cases raise a fault, and any other value (0, 18, negatives) matches no case
   // and goes straight to closing the session.
   switch (idTabla) {
     case 1:   //TIPO DE CONTACTO
     // registros.length is read here first, so a null array throws NullPointerException, which the
     // catch passes on. An empty array runs no iterations and the session is closed with nothing
     // written.
     for(int i=0;i<registros.length;i++){
     	String accion=registros[i].getAccion();
     	if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
     		|| registros==null || registros.length==0) {
       	  // i is the zero-based index of the bad record. Records before it have already been sent
       	  // to the API in this same session.
       	  throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
    	} 
    	boolean insertar=true;
    	// A fresh clause for each record; the first row the query returns is treated as the
    	// existing one in every branch below.
    	ClausulaWhere where =new ClausulaWhere();
    	where.addExpresion(TrTipoContacto.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
    	TrTipoContacto[] tipos=api.obtenerTipoContacto(null,where,null);
    	if(tipos!=null && tipos.length>0 && accion.equals("I")){
    	  insertar=false;
    	}else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
    	  // A or B needs an existing row; a missing one aborts the whole request at this record.
    	  throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE CONTACTO: '"+registros[i].getCodigo()+"' NO EXISTE");
    	}
    	// On every path except a fresh insert, tipo is the fetched row itself, so the setters
    	// below overwrite its loaded values before it is written back.
    	TrTipoContacto tipo=null;
    	if(accion.equals("I") && insertar){
    	 tipo=new TrTipoContacto();
    	} else {
    	 tipo=tipos[0];
    	}
    	// B skips this block, so a deactivation keeps code, description and the stored OBSOLETO
    	// until it is set to "S" below.
    	if(accion.equals("I") || accion.equals("A")){
    	  tipo.setCODWANDA(registros[i].getCodigo());
    	  tipo.setDESCRIPCION(registros[i].getValor());
    	  // OBSOLETO is copied from the request as given, so an update can also set or clear the
    	  // flag.
    	  tipo.setOBSOLETO(registros[i].getObsoleto());	   	
    	}
    	if (accion.equals("I") && insertar) {
    	 api.insertarTipoContacto(tipo);
    	}else 
    	  if (accion.equals("A") || (accion.equals("I") && !insertar)) {
    	  // Copies the primary key of the existing row into the object being modified, so
    	  // modificarTipoContacto targets that row.
    	  tipo.setREFTIPOCONT(tipos[0].getREFTIPOCONT());
    	  api.modificarTipoContacto(tipo);
    	} else {
    	  if (accion.equals("B")) {
    	    // Deactivation is a logical flag set on the stored row; the row stays in the table.
    	    tipos[0].setOBSOLETO("S");
    	    api.modificarTipoContacto(tipos[0]);
    	  }
    	}
       }
     break;
     
     case 2:   //TIPO DE COMPONENTE
     for(int i=0;i<registros.length;i++){
       String accion=registros[i].getAccion();
       if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
     		|| registros==null || registros.length==0) {
       	  throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
       } 
       boolean insertar=true;
       ClausulaWhere where =new ClausulaWhere();
       where.addExpresion(TrTipoComponente.CAMPO_CODWANDA,OperadorWhere.OP_IGUAL,registros[i].getCodigo());
       TrTipoComponente[] tipos=api.obtenerTipoComponente(null,where,null);
       if(tipos!=null && tipos.length>0 && accion.equals("I")){
         insertar=false;
       }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
         throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE COMPONENTE: '"+registros[i].getCodigo()+"' NO EXISTE");
       }
       TrTipoComponente tipo=null;
       if(accion.equals("I") && insertar){
     	tipo=new TrTipoComponente();
       } else {
     	tipo=tipos[0];
       }
       if(accion.equals("I") || accion.equals("A")){
         Integer codigo=null;
         if(registros[i].getCodigo()==null)
           throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE COMPONENTE: '"+registros[i].getCodigo()+"' NO ES VALIDO");
         else
           codigo=new Integer(registros[i].getCodigo());
         tipo.setCODWANDA(codigo);
         tipo.setDESCRIPCION(registros[i].getValor());
         tipo.setOBSOLETO(registros[i].getObsoleto());	   	
       }
       if (accion.equals("I") && insertar) {
         api.insertarTipoComponente(tipo);
       }else 
       if (accion.equals("A") || (accion.equals("I") && !insertar)) {
         // Carries over the existing primary key so the modify call updates the matched
         // component-type row.
         tipo.setREFTIPOCOMP(tipos[0].getREFTIPOCOMP());
         api.modificarTipoComponente(tipo);
       } else {
         if (accion.equals("B")) {
           // Same logical deactivation as the other tables: OBSOLETO "S" on the stored row.
           tipos[0].setOBSOLETO("S");
           api.modificarTipoComponente(tipos[0]);
         }
       }
      }
     break;
     
     case 3:   //TIPO DE VIA
     for(int i=0;i<registros.length;i++){
     	String accion=registros[i].getAccion();
     	if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
     		|| registros==null || registros.length==0) {
       	  throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
     	}  
     	boolean insertar=true;
     	ClausulaWhere where =new ClausulaWhere();
     	where.addExpresion(TrTipoVia.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
     	TrTipoVia[] tipos=api.obtenerTipoVia(null,where,null);
     	if(tipos!=null && tipos.length>0 && accion.equals("I")){
       	  insertar=false;
     	}else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
       	  throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE VIA: '"+registros[i].getCodigo()+"' NO EXISTE");
     	}
     	TrTipoVia tipo=null;
     	if(accion.equals("I") && insertar){
      	  tipo=new TrTipoVia();
     	} else {
      	  tipo=tipos[0];
     	}
     	if(accion.equals("I") || accion.equals("A")){
     	  tipo.setCODWANDA(registros[i].getCodigo());
     	  tipo.setDESCRIPCION(registros[i].getValor());
     	  tipo.setOBSOLETO(registros[i].getObsoleto());	   	
     	}
     	if (accion.equals("I") && insertar) {
     	  api.insertarTipoVia(tipo);
     	}else 
     	if (accion.equals("A") || (accion.equals("I") && !insertar)) {
     	  // For this table the key copied across is CODTIPOVIA instead of a REF field.
     	  tipo.setCODTIPOVIA(tipos[0].getCODTIPOVIA());
     	  api.modificarTipoVia(tipo);
     	} else {
     	  if (accion.equals("B")) {
     	    // Marks the via type obsolete instead of deleting it.
     	    tipos[0].setOBSOLETO("S");
     	    api.modificarTipoVia(tipos[0]);
     	  }
     	}
      }
     break;
     
     case 4:
     	// These table ids raise a fault with the fixed code -20127 instead of ERROR_PARAMETROS,
     	// before any record is read; the open session is left to the exception handler.
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     case 5:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     case 6:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     case 7:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     case 8:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     // Same flow as the other tables, except that every insert or update also forces TIPOIDENT to
     // "F".
     case 9:  //TIPO DE IDENTIFICADOR FISCAL/PERSONAL
     for(int i=0;i<registros.length;i++){
   	  String accion=registros[i].getAccion();
   	  if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
   		  || registros==null || registros.length==0) {
     	throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
   	  }  
   	  boolean insertar=true;
   	  ClausulaWhere where =new ClausulaWhere();
   	  where.addExpresion(TrTipoIdentificador.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
   	  TrTipoIdentificador[] tipos=api.obtenerTipoIdentificador(null,where,null);
   	  if(tipos!=null && tipos.length>0 && accion.equals("I")){
     	insertar=false;
   	  }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
     	throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE IDENTIFICADOR FISCAL/PERSONAL: '"+registros[i].getCodigo()+"' NO EXISTE");
   	  }
   	  TrTipoIdentificador tipo=null;
   	  if(accion.equals("I") && insertar){
       	tipo=new TrTipoIdentificador();
   	  } else {
       	tipo=tipos[0];
   	  }
   	  if(accion.equals("I") || accion.equals("A")){
   	    tipo.setCODWANDA(registros[i].getCodigo());
   	    // TIPOIDENT is fixed to "F" whatever the request holds, so this service only ever writes
   	    // identifier types of that kind.
   	    tipo.setTIPOIDENT("F");
   	    tipo.setDESCRIPCION(registros[i].getValor());
   	    tipo.setOBSOLETO(registros[i].getObsoleto());	   	
   	  }
   	  if (accion.equals("I") && insertar) {
     	  api.insertarTipoIdentificador(tipo);
   	  }else 
     	if (accion.equals("A") || (accion.equals("I") && !insertar)) {
       	  // The key copied from the existing row is CODTIPOIDENT.
       	  tipo.setCODTIPOIDENT(tipos[0].getCODTIPOIDENT());
       	  api.modificarTipoIdentificador(tipo);
     	} else {
       	  if (accion.equals("B")) {
       	    tipos[0].setOBSOLETO("S");
       	    // Deactivation flag on the stored identifier type.
       	    api.modificarTipoIdentificador(tipos[0]);
       	  }
     	}
      }
     break;
     
     case 10:  //TIPO DE NORMATIVA
     for(int i=0;i<registros.length;i++){
       String accion=registros[i].getAccion();
       if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
     		|| registros==null || registros.length==0) {
     	throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
       }  
       boolean insertar=true;
       ClausulaWhere where =new ClausulaWhere();
       where.addExpresion(TrTipoNormativa.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
       TrTipoNormativa[] tipos=api.obtenerTipoNormativa(null,where,null);
       if(tipos!=null && tipos.length>0 && accion.equals("I")){
    	 insertar=false;
       }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
    	 throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE NORMATIVA: '"+registros[i].getCodigo()+"' NO EXISTE");
       }
       TrTipoNormativa tipo=null;
       if(accion.equals("I") && insertar){
    	tipo=new TrTipoNormativa();
       } else {
    	tipo=tipos[0];
       }
       if(accion.equals("I") || accion.equals("A")){
    	 tipo.setCODWANDA(registros[i].getCodigo());
    	 tipo.setDESCRIPCION(registros[i].getValor());
    	 tipo.setOBSOLETO(registros[i].getObsoleto());	   	
       }
       if (accion.equals("I") && insertar) {
    	 api.insertarTipoNormativa(tipo);
       }else 
       if (accion.equals("A") || (accion.equals("I") && !insertar)) {
    	  // REFTIPONORM of the existing row becomes the key of the update.
    	  tipo.setREFTIPONORM(tipos[0].getREFTIPONORM());
    	  api.modificarTipoNormativa(tipo);
       } else {
    	  if (accion.equals("B")) {
    	    tipos[0].setOBSOLETO("S");
    	    // Marks the normativa type obsolete.
    	    api.modificarTipoNormativa(tipos[0]);
    	  }
       }
     }
     break;
     
     case 11:
     	// Same fixed -20127 fault for table ids 11 to 13.
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);
     case 12:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);
     case 13:
     	throw TrUtilWS.generarFault(-20127L,"ESTA FUNCIONALIDAD NO ESTÁ DISPONIBLE",null,null);

     case 14:  //TIPO DE INDICACION 
     for(int i=0;i<registros.length;i++){
       String accion=registros[i].getAccion();
       if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
   		|| registros==null || registros.length==0) {
         throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
       }  
       boolean insertar=true;
       ClausulaWhere where =new ClausulaWhere();
       where.addExpresion(TrTipoIndicacion.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
       TrTipoIndicacion[] tipos=api.obtenerTipoIndicacion(null,where,null);
       if(tipos!=null && tipos.length>0 && accion.equals("I")){
         insertar=false;
       }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
     	 throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE INDICACION: '"+registros[i].getCodigo()+"' NO EXISTE");
       }
       TrTipoIndicacion tipo=null;
       if(accion.equals("I") && insertar){
    	tipo=new TrTipoIndicacion();
       } else {
    	tipo=tipos[0];
       }
       if(accion.equals("I") || accion.equals("A")){
    	 tipo.setCODWANDA(registros[i].getCodigo());
    	 tipo.setDESCRIPCION(registros[i].getValor());
    	 tipo.setOBSOLETO(registros[i].getObsoleto());	   	
       }
       if (accion.equals("I") && insertar) {
    	 api.insertarTipoIndicacion(tipo);
       }else 
       if (accion.equals("A") || (accion.equals("I")&& !insertar)) {
    	  // REFTIPOIND of the existing row is kept on update.
    	  tipo.setREFTIPOIND(tipos[0].getREFTIPOIND());
    	  api.modificarTipoIndicacion(tipo);
       } else {
    	  if (accion.equals("B")) {
    	    tipos[0].setOBSOLETO("S");
    	    // Logical deactivation of the indication type.
    	    api.modificarTipoIndicacion(tipos[0]);
    	  }
       }
     }
     break;
     
     case 15:  //RAZON DE INTERES
     for(int i=0;i<registros.length;i++){
       String accion=registros[i].getAccion();
       if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
     		|| registros==null || registros.length==0) {
   		throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
       }  
       boolean insertar=true;
       ClausulaWhere where =new ClausulaWhere();
       where.addExpresion(TrRazonInteres.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
       TrRazonInteres[] tipos=api.obtenerRazonInteres(null,where,null);
       if(tipos!=null && tipos.length>0 && accion.equals("I")){
      	 insertar=false;
       }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
      	 throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"LA RAZON DE INTERES: '"+registros[i].getCodigo()+"' NO EXISTE");
       }
   	   TrRazonInteres tipo=null;
   	   if(accion.equals("I") && insertar){
   	  	 tipo=new TrRazonInteres();
   	   } else {
   		 tipo=tipos[0];
   	   }
   	   if(accion.equals("I") || accion.equals("A")){
   	     tipo.setCODWANDA(registros[i].getCodigo());
   	     tipo.setDESCRIPCION(registros[i].getValor());
   	     tipo.setOBSOLETO(registros[i].getObsoleto());	   	
   	   }
   	   if (accion.equals("I") && insertar) {
   		 api.insertarRazonInteres(tipo);
   	   }else 
   		if (accion.equals("A") || (accion.equals("I") && !insertar)) {
   		   // REFRAZONINT of the existing row is kept on update.
   		   tipo.setREFRAZONINT(tipos[0].getREFRAZONINT());
   		   api.modificarRazonInteres(tipo);
   		} else {
   		   if (accion.equals("B")) {
   		     tipos[0].setOBSOLETO("S");
   		     // Logical deactivation of the interest reason.
   		     api.modificarRazonInteres(tipos[0]);
   		   }
   		}
          }
     break; 
     
     case 16:  //TIPO DE ORGANISMO
      for(int i=0;i<registros.length;i++){
      String accion=registros[i].getAccion();
      if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
    		|| registros==null || registros.length==0) {
        throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN EL REGISTRO: "+i);
      }  
      boolean insertar=true;
      ClausulaWhere where =new ClausulaWhere();
      where.addExpresion(TrTipoOrganismo.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getCodigo());
      TrTipoOrganismo[] tipos=api.obtenerTipoOrganismo(null,where,null);
      if(tipos!=null && tipos.length>0 && accion.equals("I")){
        insertar=false;
      }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
        throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE ORGANISMO: '"+registros[i].getCodigo()+"' NO EXISTE");
      }
      TrTipoOrganismo tipo=null;
      if(accion.equals("I") && insertar){
        tipo=new TrTipoOrganismo();
      } else {
        tipo=tipos[0];
       }
      if(accion.equals("I") || accion.equals("A")){
        tipo.setCODWANDA(registros[i].getCodigo());
        tipo.setDESCRIPCION(registros[i].getValor());
        tipo.setOBSOLETO(registros[i].getObsoleto());	   	
      }
      if (accion.equals("I") && insertar) {
       api.insertarTipoOrganismo(tipo);
      }else 
       if (accion.equals("A") || (accion.equals("I") && !insertar)) {
        // REFTIPOORG of the existing row is kept on update.
        tipo.setREFTIPOORG(tipos[0].getREFTIPOORG());
        api.modificarTipoOrganismo(tipo);
      } else {
        if (accion.equals("B")) {
          tipos[0].setOBSOLETO("S");
          // Logical deactivation of the organismo type.
          api.modificarTipoOrganismo(tipos[0]);
        }
      }
     }
    break;
     
    case 17: //TIPOS DE PUBLICACION
    for(int i=0;i<registros.length;i++){
      String accion=registros[i].getAccion();
      if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B")) 
    		|| registros==null || registros.length==0) {
        throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN REGISTRO: "+i);
      }  
      boolean insertar=true;
      ClausulaWhere where =new ClausulaWhere();
      where.addExpresion(TrTipoPublicacion.CAMPO_CODWANDA,OperadorWhere.OP_IGUAL,registros[i].getCodigo());
      TrTipoPublicacion[] tipos=api.obtenerTipoPublicacion(null,where,null);
      if(tipos!=null && tipos.length>0 && accion.equals("I")){
        insertar=false;
      }else if((tipos==null || tipos.length==0) && (accion.equals("A")|| accion.equals("B"))){
        throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE PUBLICACION: '"+registros[i].getCodigo()+"' NO EXISTE");
      }
      TrTipoPublicacion tipo=null;
      if(accion.equals("I") && insertar){
        tipo=new TrTipoPublicacion();
      } else {
        tipo=tipos[0];
      }
      if(accion.equals("I") || accion.equals("A")){
        // Unlike case 2, a null code raises no fault; CODWANDA is simply left unset, while a
        // non-numeric code throws NumberFormatException.
        if(registros[i].getCodigo()!=null)
      	  tipo.setCODWANDA(new Integer(registros[i].getCodigo()));        
        tipo.setDESCRIPCION(registros[i].getValor());
        tipo.setOBSOLETO(registros[i].getObsoleto());	   	
      }
      if (accion.equals("I") && insertar) {
        api.insertarTipoPublicacion(tipo);
      }else 
        if (accion.equals("A") || (accion.equals("I") && !insertar)) {
           // REFTIPOPUB of the existing row is kept on update.
           tipo.setREFTIPOPUB(tipos[0].getREFTIPOPUB());
           api.modificarTipoPublicacion(tipo);
        } else {
          if (accion.equals("B")) {
            tipos[0].setOBSOLETO("S");
            // Logical deactivation of the publication type.
            api.modificarTipoPublicacion(tipos[0]);
         }
       }
      }
    break; 
    }
    // Reached only when every record and the switch finished without an exception; a fault at any
    // record skips this and goes to the catch.
    api.cerrarSesion(true);
  }
  catch(Exception e){
    // Handles failures from the factory, the lookups, the number parsing and the faults thrown
    // above; api may be null here.
    TrUtilWS.capturarExcepcion(api,e);
  } 
}
/**
 * Actualiza la información de Normativas existente en la base de datos del Modelo Comun RALRERIA
 * @param busObject Información sobre la operacion y el usuario.
 * @param pagina Indica la pagina en la que se encuentra el mensaje en el lote.
 * @param nPagina Indica el número de páginas existentes en el lote asociado al mensaje
 * @param registros Contiene información sobre los datos de la Normativa  
 */
public void actualizarNormativas(BusObject busObject, 
                             int     pagina, 
                             int     nPagina, 
                             RegistroNormativa[] registros)throws AxisFault{
 // As in actualizarCodificadoras: null until the factory returns, one session per call.
 TrAPIADM api=null;
 // Logging runs before the try, so a null busObject fails outside capturarExcepcion.
 log.info("WANTRE_ActualizarNormativas");
 log.info("Primitiva:"+busObject.getNombrePrimitiva());
 log.info("Usuario:"+busObject.getUsuario());
  try{
   // The session comes from the shared static profile read by the constructor.
   api=TrAPIADMFactory.crearAPIADM(perfil);
   for(int i=0;i<registros.length;i++){
     String accion=registros[i].getAccion();
     // Same action check as the codificadoras, but B here deletes the normativa instead of
     // flagging it.
     if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
    		|| registros==null || registros.length==0) {
       throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN EL REGISTRO: "+i);
     }  
     if(accion.equals("B")){
     	
     }
     boolean insertar=true;
     TpoPK ambitoPK=null;
     boolean eliminarAmbito=false;
     ClausulaWhere where =new ClausulaWhere();
     where.addExpresion(TrNormativa.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getIdNormativa());
     TrNormativa[] normativas=api.obtenerNormativa(null,where,null);
     if(normativas!=null && normativas.length>0 && accion.equals("I")){
       insertar=false;
     }else if((normativas==null || normativas.length==0) && (accion.equals("A")|| accion.equals("B"))){
       throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"LA NORMATIVA: '"+registros[i].getIdNormativa()+"' NO EXISTE");
     }
     TrNormativa normativa=null;
     if(accion.equals("I") && insertar){
       normativa=new TrNormativa();
     } else {
       normativa=normativas[0];
     }
     if(accion.equals("I") || accion.equals("A")){
     	// Concatenating with "" turns the value into text before parsing, so 2010 becomes "2010"
     	// and then 2010; a value that does not parse as an integer throws NumberFormatException.
     	normativa.setANYO(new Integer(""+registros[i].getAnyo()));
     	normativa.setCODWANDA(registros[i].getIdNormativa());
     	normativa.setDESCNORMATIVA(registros[i].getDescripcion());
        
        TpoDate fechaP=null;
        TpoDate fechaV=null;
        // Dates are optional; a null keeps the value already stored on the fetched row, or leaves
        // it unset on a new one. The text format is whatever TrUtilWS.stringToDate accepts.
        if(registros[i].getFechaPublicacion()!=null){
          fechaP=TrUtilWS.stringToDate(registros[i].getFechaPublicacion());
          normativa.setFECHAPUBLI(fechaP.getDateVal());
        }
        if(registros[i].getFechaVigor()!=null){
          fechaV=TrUtilWS.stringToDate(registros[i].getFechaVigor());
          normativa.setFECHAVIGOR(fechaV.getDateVal());
        }
     	// Number and publication number are converted to Long; a value that cannot be converted
     	// throws and reaches the catch.
     	normativa.setNUMERO(new Long(registros[i].getNumero()));
     	normativa.setNUMPUBLI(new Long(registros[i].getNumeroPublicacion()));
     	normativa.setTITULO(registros[i].getTitulo());
     	// The ambito is optional. When given, it is resolved by code and, if not found, created on
     	// the spot.
     	if(registros[i].getAmbito()!=null){
     	  ClausulaWhere whereP=new ClausulaWhere();
          whereP.addExpresion(TrAmbitoLey.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getAmbito());
          TrAmbitoLey[] ambito=api.obtenerAmbitoLey(null,whereP,null);
          // An existing ambito is linked by its REFAMBITOLEY primary key.
          if(ambito!=null && ambito.length>0)
          	normativa.setREFAMBITOLEY(ambito[0].getREFAMBITOLEY());
          else{
          	// A new ambito uses the record's ambito text as both code and description and is
          	// created with OBSOLETO "N".
          	TrAmbitoLey ambitoAux=new TrAmbitoLey();
          	ambitoAux.setCODWANDA(registros[i].getAmbito());
          	ambitoAux.setDESCRIPCION(registros[i].getAmbito());
          	ambitoAux.setOBSOLETO("N");
          	TpoPK ambitoAuxPK=api.insertarAmbitoLey(ambitoAux);
          	// Committed right after insertion, before the normativa itself is written, so the new
          	// ambito is committed even if this record fails later.
          	api.commit();
          	normativa.setREFAMBITOLEY(ambitoAuxPK);
          	// Re-read by primary key so ambito[0] is set for the check below, which reads it on
          	// both paths.
          	ambito=api.obtenerAmbitoLey(ambitoAuxPK,null,null);
          }
          // Only for A. If the resolved ambito's code differs from the record's and more than one
          // normativa refers to it, that ambito is marked for deletion after the update.
          if(accion.equals("A") && !(ambito[0].getCODWANDA().equals(registros[i].getAmbito()))){
          	ClausulaWhere whereN=new ClausulaWhere();
            whereN.addExpresion(TrNormativa.CAMPO_REFAMBITOLEY,OperadorWhere.OP_IGUAL,ambito[0].getREFAMBITOLEY().toString());
            TrNormativa[] nor=api.obtenerNormativa(null,whereN,null);
            if(nor!=null && nor.length>1){
              ambitoPK=ambito[0].getREFAMBITOLEY();
              eliminarAmbito=true;
            }
          }
        }
        // The normativa type is optional, but a given code must match an existing TrTipoNormativa
        // or the record fails.
        if(registros[i].getTipo()!=null){
          ClausulaWhere whereT=new ClausulaWhere();
          whereT.addExpresion(TrTipoNormativa.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getTipo());
          TrTipoNormativa[] tipo=api.obtenerTipoNormativa(null,whereT,null);
          if(tipo!=null && tipo.length>0)
          	normativa.setREFTIPONORMA(tipo[0].getREFTIPONORM());
          else
            throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE NORMATIVA: '"+registros[i].getTipo()+"' DE LA NORMATIVA: '"+registros[i].getIdNormativa()+"' NO ES CORRECTO");
         }
         // The publication type is always looked up. Concatenation with "" makes a missing value
         // the text "null", which then has to match a stored code or raises the fault below.
         ClausulaWhere whereT=new ClausulaWhere();
         whereT.addExpresion(TrTipoPublicacion.CAMPO_CODWANDA,OperadorWhere.OP_IGUAL,""+registros[i].getTipoPublicacion());
         TrTipoPublicacion[] tipo=api.obtenerTipoPublicacion(null,whereT,null);
         if(tipo!=null && tipo.length>0)
           normativa.setREFTIPOPUBLI(tipo[0].getREFTIPOPUB());
         else
         	throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO DE PUBLICACION: '"+registros[i].getTipoPublicacion()+"' DE LA NORMATIVA: '"+registros[i].getIdNormativa()+"' NO ES CORRECTO");
     	
     }
     if (accion.equals("I") && insertar) {
        api.insertarNormativa(normativa);
     }else 
       if (accion.equals("A") || (accion.equals("I") && !insertar)) {
         // The existing primary key is copied across so the modify targets the matched row.
         normativa.setREFNORMATIVA(normativas[0].getREFNORMATIVA());
         api.modificarNormativa(normativa);
         // The update is committed before any ambito deletion, so the normativa's new state is
         // stored before the ambito is removed.
         api.commit();
         // Runs only when the check above set the flag; ambitoPK is non-null in that case.
         if(eliminarAmbito)
           api.eliminarAmbitoLey(ambitoPK);
       } else {
         if (accion.equals("B")) {
           // Physical deletion by primary key, unlike the codificadoras, which only flag OBSOLETO.
           api.eliminarNormativa(normativas[0].getREFNORMATIVA());
       }
       }
    }
    // Reached only after all records are processed without an exception.
    api.cerrarSesion(true);
  } 
  catch(Exception e){
   // Also handles number-format and date-conversion failures raised while filling the normativa.
   TrUtilWS.capturarExcepcion(api,e);
  } 
}
/**
 * Actualiza la información de Organismo existente en la base de datos del Modelo Comun RALRERIA
 * @param busObject Información sobre la operacion y el usuario.
 * @param pagina Indica la pagina en la que se encuentra el mensaje en el lote.
 * @param nPagina Indica el número de páginas existentes en el lote asociado al mensaje
 * @param registros Contiene información sobre los datos de la entidad Organismo
 */
public void actualizarOrganismos(BusObject busObject, 
                             int     pagina, 
                             int     nPagina, 
                             RegistroOrganismo[] registros)throws AxisFault{
 // One session per call, null until the factory succeeds.
 TrAPIADM api=null;
 // Logged outside the try, so busObject must be non-null.
 log.info("WANTRE_ActualizarOrganismos");
 log.info("Primitiva:"+busObject.getNombrePrimitiva());
 log.info("Usuario:"+busObject.getUsuario());
  try{
   // Session opened with the shared static profile.
   api=TrAPIADMFactory.crearAPIADM(perfil);
   for(int i=0;i<registros.length;i++){
     String accion=registros[i].getAccion();
     // Same I/A/B check; B deletes the organismo row.
     if (accion==null || (!accion.equals("I")&& !accion.equals("A") && !accion.equals("B"))
    		|| registros==null || registros.length==0) {
       throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"ACCION NO CORRECTA EN EL REGISTRO: "+i);
     }  
     if(accion.equals("B")){
     	
     }
     boolean insertar=true;
     ClausulaWhere where =new ClausulaWhere();
     where.addExpresion(TrOrganismo.CAMPO_CIWA,OperadorWhere.OP_LIKE,registros[i].getIdOrganismo());
     TrOrganismo[] organismos=api.obtenerOrganismo(null,where,null);
     if(organismos!=null && organismos.length>0 && accion.equals("I")){
       insertar=false;
     }else if((organismos==null || organismos.length==0) && (accion.equals("A")|| accion.equals("B"))){
       // A or B on a missing organismo aborts the request; the message quotes getCodigo, not the
       // looked-up id.
       throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL ORGANISMO: '"+registros[i].getCodigo()+"' NO EXISTE");
     }
     TrOrganismo organismo=null;
     if(accion.equals("I") && insertar){
       organismo=new TrOrganismo();
     } else {
       // The fetched row is modified in place for updates and deletes.
       organismo=organismos[0];
     }
     if(accion.equals("I") || accion.equals("A")){
     	// Field mapping: idOrganismo goes to CIWA, nombre to DESCRIPCION and acronimo to NOMBRE.
     	organismo.setCIWA(registros[i].getIdOrganismo());
     	organismo.setDESCRIPCION(registros[i].getNombre());
     	organismo.setNOMBRE(registros[i].getAcronimo());
     	TpoDate fechaA=null;
        TpoDate fechaB=null;
        // Start and end of validity are optional; a null keeps the stored value on update.
        if(registros[i].getFechaAlta()!=null){
          fechaA=TrUtilWS.stringToDate(registros[i].getFechaAlta());
          organismo.setFECHAINIVIG(fechaA.getDateVal());
        }
        if(registros[i].getFechaBaja()!=null){
          fechaB=TrUtilWS.stringToDate(registros[i].getFechaBaja());
          organismo.setFECHAFINVIG(fechaB.getDateVal());
        }
     	// getCodigo is stored as IDARIES and getCif as IDENTIFICADOR.
     	organismo.setIDARIES(registros[i].getCodigo());
     	organismo.setIDENTIFICADOR(registros[i].getCif());
     	if(registros[i].getIdOrganismoPadre()!=null){
     	  // The commit comes before the parent lookup, so writes from earlier records in this
     	  // array are committed before the query runs. A parent that only appears later in the
     	  // array is not yet written and gives the fault below, so parents must precede their
     	  // children.
     	  api.commit();
     	  ClausulaWhere whereP=new ClausulaWhere();
          whereP.addExpresion(TrOrganismo.CAMPO_CIWA,OperadorWhere.OP_LIKE,registros[i].getIdOrganismoPadre());
          TrOrganismo[] padre=api.obtenerOrganismo(null,whereP,null);
          // The parent is linked by its REFORGANISMO primary key; a parent id that matches nothing
          // fails the record.
          if(padre!=null && padre.length>0)
          	organismo.setREFORGPADRE(padre[0].getREFORGANISMO());
          else
            throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL ORGANISMO PADRE: '"+registros[i].getIdOrganismoPadre()+"' DEL ORGANISMO: '"+registros[i].getCodigo()+"' NO ES CORRECTO");
         }
        // The type is optional, but a given code must match a TrTipoOrganismo row, such as those
        // written by case 16 of actualizarCodificadoras.
        if(registros[i].getTipo()!=null){
          ClausulaWhere whereT=new ClausulaWhere();
          whereT.addExpresion(TrTipoOrganismo.CAMPO_CODWANDA,OperadorWhere.OP_LIKE,registros[i].getTipo());
          TrTipoOrganismo[] tipo=api.obtenerTipoOrganismo(null,whereT,null);
          if(tipo!=null && tipo.length>0)
          	organismo.setREFTIPOORG(tipo[0].getREFTIPOORG());
          else
            throw TrUtilWS.generarFault(TrUtilWS.ERROR_PARAMETROS,"ALGUNO DE LOS PARÁMETROS NO ES CORRECTO O NO SE HA INDICADO",null,"EL TIPO: '"+registros[i].getTipo()+"' DEL ORGANISMO: '"+registros[i].getCodigo()+"' NO ES CORRECTO");      
     	}
     }
     if (accion.equals("I") && insertar) {
        api.insertarOrganismo(organismo);
     }else 
     if (accion.equals("A") || (accion.equals("I") && !insertar)) {
         // Copies the existing primary key so the modify targets the matched organismo.
         organismo.setREFORGANISMO(organismos[0].getREFORGANISMO());
         api.modificarOrganismo(organismo);
      } else {
       if (accion.equals("B")) {
         // Physical deletion by primary key.
         api.eliminarOrganismo(organismos[0].getREFORGANISMO());
       }
    }
    }
    // Reached only after every record succeeds.
    api.cerrarSesion(true);
  } 
  catch(Exception e){
   // Failures from any record, including the date conversion and the parent and type lookups, end
   // up here with the session.
   TrUtilWS.capturarExcepcion(api,e);
  } 
}
}
