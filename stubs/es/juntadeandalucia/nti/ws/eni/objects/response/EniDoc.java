/*
 * Sustituto local, solo para este proyecto, de la biblioteca externa NTI/ENI (es.juntadeandalucia.nti),
 * que ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.juntadeandalucia.nti.ws.eni.objects.response;

import java.io.Serializable;
import java.util.Date;
import java.util.Properties;

/**
 * Respuesta del servicio ENI con un documento ENI y los datos de su firma y custodia.
 */
public class EniDoc implements Serializable {

	private static final long serialVersionUID = 1L;

	private boolean archivado;
	private String campoAdicional;
	private String codigoRespuesta;
	private boolean depositoSeguro;
	private boolean descargarFirmaydocumentoENI;
	private byte[] documentoENI;
	private String generadorFirma;
	private String identificadorDocumentoSustituto;
	private byte[] informeFirma;
	private Date marcaTiempo;
	private String mensajeRespuesta;
	private Properties metadatosComplementarios;
	private boolean selloTiempoRequerido;
	private String textoAdicional;
	private String textoLibre;
	private TipoFirmaNoNormalizada tipoFirmaNoNormalizada;
	private boolean validacionCertificadosFirma;

	public boolean isArchivado() { return archivado; }
	public void setArchivado(boolean archivado) { this.archivado = archivado; }

	public String getCampoAdicional() { return campoAdicional; }
	public void setCampoAdicional(String campoAdicional) { this.campoAdicional = campoAdicional; }

	public String getCodigoRespuesta() { return codigoRespuesta; }
	public void setCodigoRespuesta(String codigoRespuesta) { this.codigoRespuesta = codigoRespuesta; }

	public boolean isDepositoSeguro() { return depositoSeguro; }
	public void setDepositoSeguro(boolean depositoSeguro) { this.depositoSeguro = depositoSeguro; }

	public boolean isDescargarFirmaydocumentoENI() { return descargarFirmaydocumentoENI; }
	public void setDescargarFirmaydocumentoENI(boolean descargar) { this.descargarFirmaydocumentoENI = descargar; }

	public byte[] getDocumentoENI() { return documentoENI; }
	public void setDocumentoENI(byte[] documentoENI) { this.documentoENI = documentoENI; }

	public String getGeneradorFirma() { return generadorFirma; }
	public void setGeneradorFirma(String generadorFirma) { this.generadorFirma = generadorFirma; }

	public String getIdentificadorDocumentoSustituto() { return identificadorDocumentoSustituto; }
	public void setIdentificadorDocumentoSustituto(String id) { this.identificadorDocumentoSustituto = id; }

	public byte[] getInformeFirma() { return informeFirma; }
	public void setInformeFirma(byte[] informeFirma) { this.informeFirma = informeFirma; }

	public Date getMarcaTiempo() { return marcaTiempo; }
	public void setMarcaTiempo(Date marcaTiempo) { this.marcaTiempo = marcaTiempo; }

	public String getMensajeRespuesta() { return mensajeRespuesta; }
	public void setMensajeRespuesta(String mensajeRespuesta) { this.mensajeRespuesta = mensajeRespuesta; }

	public Properties getMetadatosComplementarios() { return metadatosComplementarios; }
	public void setMetadatosComplementarios(Properties metadatos) { this.metadatosComplementarios = metadatos; }

	public boolean isSelloTiempoRequerido() { return selloTiempoRequerido; }
	public void setSelloTiempoRequerido(boolean selloTiempoRequerido) { this.selloTiempoRequerido = selloTiempoRequerido; }

	public String getTextoAdicional() { return textoAdicional; }
	public void setTextoAdicional(String textoAdicional) { this.textoAdicional = textoAdicional; }

	public String getTextoLibre() { return textoLibre; }
	public void setTextoLibre(String textoLibre) { this.textoLibre = textoLibre; }

	public TipoFirmaNoNormalizada getTipoFirmaNoNormalizada() { return tipoFirmaNoNormalizada; }
	public void setTipoFirmaNoNormalizada(TipoFirmaNoNormalizada tipo) { this.tipoFirmaNoNormalizada = tipo; }

	public boolean isValidacionCertificadosFirma() { return validacionCertificadosFirma; }
	public void setValidacionCertificadosFirma(boolean validacion) { this.validacionCertificadosFirma = validacion; }
}
