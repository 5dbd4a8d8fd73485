/*
 * Sustituto local, solo para este proyecto, del cliente externo de W@rDA (es.ieci.warda), que
 * ningún registro de paquetes sirve. No es la biblioteca original: ofrece solo lo que el proyecto usa.
 */
package es.ieci.warda;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Firma de un anexo: firmante, fecha, transacción y firma PKCS#7.
 */
public class Firma implements Serializable {

	private static final long serialVersionUID = -7702471585622013035L;

	/** Identificador de la firma. */
	private String id;

	/** NIF del firmante. */
	private String nif;

	/** Nombre del firmante. */
	private String nombre;

	/** Cargo del firmante. */
	private String cargo;

	/** Fecha de la firma. */
	private Calendar fecha;

	/** Aplicación que creó la firma. */
	private String idAplicacion;

	/** Servidor que hizo la firma. */
	private String servidor;

	/** Identificador de la transacción de firma. */
	private double idTransaccion;

	/** Datos firmados. */
	private String datosFirma;

	/** Firma PKCS#7. */
	private byte[] pkcs7;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getNif() {
		return nif;
	}

	public void setNif(String nif) {
		this.nif = nif;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public String getCargo() {
		return cargo;
	}

	public void setCargo(String cargo) {
		this.cargo = cargo;
	}

	public Calendar getFecha() {
		return fecha;
	}

	public void setFecha(Calendar fecha) {
		this.fecha = fecha;
	}

	public String getIdAplicacion() {
		return idAplicacion;
	}

	public void setIdAplicacion(String idAplicacion) {
		this.idAplicacion = idAplicacion;
	}

	public String getServidor() {
		return servidor;
	}

	public void setServidor(String servidor) {
		this.servidor = servidor;
	}

	public double getIdTransaccion() {
		return idTransaccion;
	}

	public void setIdTransaccion(double idTransaccion) {
		this.idTransaccion = idTransaccion;
	}

	public String getDatosFirma() {
		return datosFirma;
	}

	public void setDatosFirma(String datosFirma) {
		this.datosFirma = datosFirma;
	}

	public byte[] getPkcs7() {
		return pkcs7;
	}

	public void setPkcs7(byte[] pkcs7) {
		this.pkcs7 = pkcs7;
	}
}
