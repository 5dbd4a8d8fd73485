/*
 * Command-line tool that opens an administration API session from a profile and finds a system by
 * its code. It then either exports (action "exp", in any case) or imports that system's documents.
 * Any errors it gets back, keyed by record, are written to a file. Arguments 0–4 are profile,
 * action, system code, update flag and maximum error count; the later ones depend on the action.
 * The session is closed in the finally block whether the run completes or throws.
 */
package ralreria.ejecutables;

import java.io.FileOutputStream;
import java.util.Map;

import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrSistema;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;

public class MigracionDocumentosRalreria
{
	public static void main(String[] args) throws Throwable
	{
		String perfil = args[0];
		String accion = args[1];
		String stma = args[2];
		String update = args[3];
		String numMaxErrors = args[4];
		
		String deleteContent = null;
		String deleteIds = null;
		String deleteDocExt = null;
		String rutaErrorsFile = null;
		
		TrAPIADM apiADM = null;
		
		try
		{
			apiADM = TrAPIADMFactory.crearAPIADM(perfil);
			
			ClausulaWhere where = new ClausulaWhere();
			
			where.addExpresion(TrSistema.CAMPO_CODSTMA, OperadorWhere.OP_IGUAL, stma);
			
			// Only the first system returned is used, through its reference.
			TrSistema[] sistemas = apiADM.obtenerSistema(null, where, null);
			
			Map<TpoPK, Throwable> errors = null;
			
			if (accion.equalsIgnoreCase("exp"))
			{	
				deleteContent = args[5];
				rutaErrorsFile = args[6];
				
				errors = apiADM.exportarDocumentosContentManager(
						sistemas[0].getREFSTMA(), 
						null, 
						new Boolean(update), 
						new Integer(numMaxErrors),
						new Boolean(deleteContent));
			}
			else
			{
				// The import takes two delete flags, so its errors file path is args[7], while the
				// export's is args[6].
				deleteIds = args[5];
				deleteDocExt = args[6];
				rutaErrorsFile = args[7];
				
				errors = apiADM.importarDocumentosContentManager(
						sistemas[0].getREFSTMA(), 
						null, 
						new Boolean(update), 
						new Integer(numMaxErrors),
						new Boolean(deleteIds),
						new Boolean(deleteDocExt));
			}
			
			// A null or empty map is reported as success.
			if (errors != null && errors.size() > 0)
			{
				System.out.println("\r\n¡Se han producido errores!. Detalles en " + rutaErrorsFile);
				apiADM.errorsToOutputStream(errors, new FileOutputStream(rutaErrorsFile));
			}
			else
			{
				System.out.println("\r\nEl proceso ha concluido sin errores");
			}
		}
		finally
		{
			if (apiADM != null)
			{
				apiADM.cerrarSesion();
			}
		}
	}
		
}
