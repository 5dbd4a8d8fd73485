package ralreria.util;

import java.io.Serializable;

/**
 * <p>Parámetro de un método Java que se invoca por su nombre (condiciones, acciones y
 * consultas): el nombre completo de la clase del parámetro y su valor.
 */
public class ParametroMetodo implements Serializable
// //////////////////////////////////////////////////////////////////////////////////
{
	/**
	 * Fixed so serialized instances stay readable across builds while the fields are unchanged.
	 */
	private static final long serialVersionUID = 7150385474040338563L;

	/**
	 * Kept apart from valor, because a null valor carries no class of its own.
	 */
	private String tipoParametro;
	private Object valor;

	public String getTipoParametro() {
		return tipoParametro;
	}

	public void setTipoParametro(String tipoParametro) {
		this.tipoParametro = tipoParametro;
	}

	public Object getValor() {
		return valor;
	}

	public void setValor(Object valor) {
		this.valor = valor;
	}
}
// //////////////////////////////////////////////////////////////////////////////////
