/*
 * Sustituto local, solo para este proyecto, del cliente externo de Port@firmas (pfirmaV2), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package pfirmaV2.util;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Entrega de un documento de una petición: quién la hizo (DNI), en qué estado (FIRMADO,
 * VISTOBUENO, DEVUELTO...), cuándo, y el nombre y el identificador (hash) del documento.
 */
public class EntregaWS implements Serializable {

	private static final long serialVersionUID = -3550183563962153342L;

	private String DESTCDNI;
	private Calendar FESTADO;
	private String CESTADO;
	private String DARCHIVO;
	private String DOCCHASH;

	public String getDESTCDNI() {
		return DESTCDNI;
	}

	public void setDESTCDNI(String destcdni) {
		DESTCDNI = destcdni;
	}

	public Calendar getFESTADO() {
		return FESTADO;
	}

	public void setFESTADO(Calendar festado) {
		FESTADO = festado;
	}

	public String getCESTADO() {
		return CESTADO;
	}

	public void setCESTADO(String cestado) {
		CESTADO = cestado;
	}

	public String getDARCHIVO() {
		return DARCHIVO;
	}

	public void setDARCHIVO(String darchivo) {
		DARCHIVO = darchivo;
	}

	public String getDOCCHASH() {
		return DOCCHASH;
	}

	public void setDOCCHASH(String docchash) {
		DOCCHASH = docchash;
	}
}
