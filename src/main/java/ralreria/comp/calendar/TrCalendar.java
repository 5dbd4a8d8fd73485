package ralreria.comp.calendar;

import java.io.Serializable;
import java.util.Calendar;

/**
 * Día festivo del calendario laboral, tal como se guarda en TR_CALENDAR: su fecha, si se repite
 * cada año (periódico), su descripción y el ámbito al que se aplica (nacional si no tiene
 * provincia ni municipio, provincial si sólo tiene provincia, local si tiene ambos).
 * <p>
 * {@link TrCalendarList} busca las fechas en una lista de estos días y {@link TrCalendarUtilDAO}
 * los usa para saltar los días no hábiles al sumar plazos.
 * <p>
 * La fecha se guarda como copia de la recibida y {@link #clone()} copia también la fecha, de modo
 * que una entrada nunca comparte su objeto Calendar con quien la creó ni con sus copias.
 */
public class TrCalendar implements Serializable, Cloneable {

	/**
	 * Keep this value fixed. Changing it stops previously serialized entries from being read back.
	 */
	private static final long serialVersionUID = -3518204756301127745L;

	/**
	 * Fecha del festivo; null hasta que se asigne.
	 */
	private Calendar date = null;

	/**
	 * Indica si el festivo se repite todos los años (sólo cuentan día y mes).
	 */
	private boolean periodic = false;

	/**
	 * Descripción del festivo.
	 */
	private String description = null;

	/**
	 * Código de la provincia (null en los festivos nacionales).
	 */
	private String codProvincia = null;

	/**
	 * Nombre de la provincia.
	 */
	private String provincia = null;

	/**
	 * Código del municipio (null en los festivos nacionales y provinciales).
	 */
	private String codMunicipio = null;

	/**
	 * Nombre del municipio.
	 */
	private String municipio = null;

	/**
	 * Crea un festivo sin fecha.
	 */
	public TrCalendar() {
		super();
	}

	/**
	 * Crea un festivo con la fecha indicada (se guarda una copia).
	 * @param date Fecha del festivo; puede ser null.
	 */
	public TrCalendar(Calendar date) {
		super();
		setDate(date);
	}

	/**
	 * Copia el festivo, incluida su fecha, que pasa a ser un objeto Calendar distinto.
	 * @return Copia del festivo.
	 * @throws CloneNotSupportedException No se produce, la clase es Cloneable.
	 */
	public Object clone() throws CloneNotSupportedException {
		// super.clone() copies the reference, so without this step the copy and the original would
		// share one Calendar.
		TrCalendar copia = (TrCalendar) super.clone();
		if (this.date != null) {
			copia.date = (Calendar) this.date.clone();
		}
		return copia;
	}

	/**
	 * @return Fecha del festivo (el objeto guardado, no una copia), o null si no tiene.
	 */
	public Calendar getDate() {
		return date;
	}

	/**
	 * Asigna la fecha del festivo. Se guarda una copia, así que cambios posteriores en el
	 * Calendar recibido no afectan al festivo.
	 * @param date Fecha; null deja el festivo sin fecha.
	 */
	public void setDate(Calendar date) {
		// Storing a clone means a caller that reuses or changes its Calendar afterwards does not
		// move this holiday.
		this.date = (date != null) ? (Calendar) date.clone() : null;
	}

	/**
	 * @return Día del mes de la fecha (1 a 31), o 0 si no tiene fecha.
	 */
	public int getDay() {
		// 0 cannot be a real day of the month, so it marks a holiday without a date.
		return (date != null) ? date.get(Calendar.DAY_OF_MONTH) : 0;
	}

	/**
	 * @return Mes de la fecha contado desde 1 (1 enero ... 12 diciembre), o 0 si no tiene fecha.
	 */
	public int getMonth() {
		// Calendar.MONTH counts from 0. A date in March gives 2, and this method returns 3.
		return (date != null) ? date.get(Calendar.MONTH) + 1 : 0;
	}

	/**
	 * @return Año de la fecha, o 0 si no tiene fecha.
	 */
	public int getYear() {
		return (date != null) ? date.get(Calendar.YEAR) : 0;
	}

	/**
	 * @return Si el festivo se repite todos los años.
	 */
	public boolean isPeriodic() {
		return periodic;
	}

	public void setPeriodic(boolean periodic) {
		this.periodic = periodic;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCodProvincia() {
		return codProvincia;
	}

	public void setCodProvincia(String codProvincia) {
		this.codProvincia = codProvincia;
	}

	public String getProvincia() {
		return provincia;
	}

	public void setProvincia(String provincia) {
		this.provincia = provincia;
	}

	public String getCodMunicipio() {
		return codMunicipio;
	}

	public void setCodMunicipio(String codMunicipio) {
		this.codMunicipio = codMunicipio;
	}

	public String getMunicipio() {
		return municipio;
	}

	public void setMunicipio(String municipio) {
		this.municipio = municipio;
	}

	/**
	 * @return Texto con la fecha (dd/MM/yyyy), la periodicidad y la descripción, para trazas.
	 */
	public String toString() {
		// Fields are zero-padded: day 5 and month 3 print as 05 and 03, and a year under 1000 gets
		// leading zeros up to four digits. A null description prints as "null".
		String fecha = (date != null) ? String.format("%02d/%02d/%04d", getDay(), getMonth(), getYear()) : "-";
		return "TrCalendar[" + fecha + (periodic ? ", periódico" : "") + ", " + description + "]";
	}
}
