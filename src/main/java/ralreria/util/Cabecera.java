package ralreria.util;

import java.io.Serializable;

/**
 * Datos del cajetín de firma que UtilidadesCabecera estampa en la copia autenticada de un
 * documento: el PDF de entrada, la transacción (código de barras), el firmante, su cargo, el
 * centro, la consejería, el lugar y la fecha. Guarda también el identificador ENI, que el cajetín
 * no imprime.
 */
public class Cabecera implements Serializable {

	private static final long serialVersionUID = 3316925530164542915L;

	private byte[] ficheroEntrada;
	private String transaccion;
	private String firmante;
	private String lugar;
	private String cargo;
	private String centro;
	private String consejeria;
	private String fecha;
	private String id_eni;

	public byte[] getFicheroEntrada() {
		return ficheroEntrada;
	}

	public void setFicheroEntrada(byte[] ficheroEntrada) {
		this.ficheroEntrada = ficheroEntrada;
	}

	/**
	 * @return la transacción que se codifica en el código de barras del cajetín
	 */
	public String getTransaccionCODI() {
		return transaccion;
	}

	public void setTransaccion(String transaccion) {
		this.transaccion = transaccion;
	}

	public String getFirmante() {
		return firmante;
	}

	public void setFirmante(String firmante) {
		this.firmante = firmante;
	}

	public String getLugar() {
		return lugar;
	}

	public void setLugar(String lugar) {
		this.lugar = lugar;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public String getCentro() {
		return centro;
	}

	public void setCentro(String centro) {
		this.centro = centro;
	}

	public String getConsejeria() {
		return consejeria;
	}

	public void setConsejeria(String consejeria) {
		this.consejeria = consejeria;
	}

	public String getFecha() {
		return fecha;
	}

	public void setFecha(String fecha) {
		this.fecha = fecha;
	}

	public void setId_eni(String id_eni) {
		this.id_eni = id_eni;
	}
}
