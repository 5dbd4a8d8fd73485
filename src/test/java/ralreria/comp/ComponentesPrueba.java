package ralreria.comp;

import java.util.Map;

import ralreria.bd.Conexion;
import ralreria.bd.CreadorConexionRalreria;
import ralreria.bd.sql.ClausulaWhere;
import ralreria.bd.sql.OperadorWhere;
import ralreria.bd.tpo.TpoPK;
import ralreria.bd.trapi.tpo.TrDatoComponente;
import ralreria.bd.trapi.trapiadm.TrAPIADM;
import ralreria.bd.trapi.trapiadm.TrAPIADMFactory;
import ralreria.bd.trapi.trapiui.TrAPIUI;
import ralreria.bd.trapi.trapiui.TrAPIUIFactory;
import ralreria.bd.trapi.trapiui.tpo.TrComponente;

/**
 * Conexión, API y componentes de prueba para las pruebas de los componentes de servicios externos,
 * contra el perfil por defecto (el PostgreSQL de .ci/run con los datos de datos-*.sql).
 */
public final class ComponentesPrueba {

	/** Perfil de conexión por defecto. */
	public static final String PERFIL = "ralreria.conf.perfiles.default";

	private ComponentesPrueba() {
	}

	/** @return una conexión nueva del perfil por defecto */
	public static Conexion conexion() {
		// The access type is set globally before each connection; creaConexion uses it for the
		// profile.
		CreadorConexionRalreria.setTipoAcceso(Conexion.ACCESO_POSTGRESQL);
		return CreadorConexionRalreria.creaConexion(PERFIL);
	}

	/** @return el API de tramitación del perfil por defecto, en el sistema por defecto */
	public static TrAPIUI apiUI() {
		// A null system means the default system.
		return TrAPIUIFactory.crearAPIUI("default", null);
	}

	/** @return el API de administración del perfil por defecto */
	public static TrAPIADM apiADM() {
		return TrAPIADMFactory.crearAPIADM("default");
	}

	/**
	 * Da de alta, con el API de administración, una copia de un componente con otro nombre.
	 * 
	 * @param origen nombre del componente que se copia (con sus datos)
	 * @param nombre nombre de la copia
	 * @param direccionIP dirección de la copia, o null para la del origen
	 * @param cambios datos que cambian: atributo y valor nuevo (null: la copia no lo tiene)
	 * @return clave de la copia
	 */
	public static TpoPK copiarComponente(String origen, String nombre, String direccionIP, Map<String, String> cambios) throws Exception {
		TrAPIADM adm = apiADM();
		try {
			ClausulaWhere w = new ClausulaWhere();
			w.addExpresion(TrComponente.CAMPO_NOMBRE, OperadorWhere.OP_IGUAL, origen);
			// [0]: the origin must exist, or an empty result throws
			// ArrayIndexOutOfBoundsException.
			TrComponente comp = adm.obtenerComponente(null, w, null)[0];
			TpoPK refOrigen = comp.getREFCOMPONENTE();
			comp.setNOMBRE(nombre);
			// The copy gets an empty organism key instead of the origin's.
			comp.setREFORGANISMO(new TpoPK());
			if (direccionIP != null) {
				comp.setDIRECCIONIP(direccionIP);
			}
			TpoPK ref = adm.insertarComponente(comp);
			// The copy's key is set before its data rows are pointed at it.
			comp.setREFCOMPONENTE(ref);
			w = new ClausulaWhere();
			w.addExpresion(TrDatoComponente.CAMPO_REFCOMP, OperadorWhere.OP_IGUAL, refOrigen.toString());
			for (TrDatoComponente dato : adm.obtenerDatoComponente(null, w, null)) {
				String valor = dato.getVALOR();
				// containsKey rather than get, so a change mapped to null drops the attribute
				// instead of keeping the origin's value.
				if (cambios != null && cambios.containsKey(dato.getATRIBUTO())) {
					valor = cambios.get(dato.getATRIBUTO());
				}
				if (valor != null) {
					dato.setCOMPONENTE(comp);
					dato.setVALOR(valor);
					adm.insertarDatoComponente(dato);
				}
			}
			return ref;
		} finally {
			adm.cerrarSesion();
		}
	}
}
