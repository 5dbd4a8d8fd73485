/*
 * Holds one holiday entry by delegating every property to a single TrCalendar that each instance
 * creates for itself. The date is stored as a Calendar and exchanged with callers as Timestamp
 * objects built from its milliseconds, and the day, month and year getters read it directly.
 * Equality, hashing and cloning all work on the same three values: description, date instant and
 * periodic flag. The three is-checks classify the entry as national, provincial or local depending
 * on which of the province and municipality codes are non-empty.
 */
package ralreria.bd.trapi.trapiui.tpo;

import java.sql.Timestamp;
import java.util.Calendar;

import ralreria.comp.calendar.TrCalendar;

/**
 * TrDiaFestivo.java
 * -----------------------------
 *
 * Clase que transfiere un día festivo. 
 * 
 */
public class TrDiaFestivo implements Cloneable {

	// Constantes públicas
	public static final String DIA = "DAY";
	public static final String MES = "MONTH";
	public static final String ANYO = "YEAR";

	
	// Objeto TrCalendar
	private TrCalendar trCalendar = new TrCalendar();
	
    
	/* ----------------------------------------------------------
	 * Constructor de TrDiaFestivo
     * ---------------------------------------------------------- */
	public TrDiaFestivo() {
		// Constructor
		super();
	}
	
	
	/* ----------------------------------------------------------
	 * Copia de descripcion, fecha y periodicidad
     * ---------------------------------------------------------- */
	public Object clone() throws CloneNotSupportedException {
		// The object from super.clone() is not used; the returned object is a new instance with
		// its own TrCalendar, whereas Object.clone alone would copy the trCalendar reference and
		// leave both objects sharing it.
		super.clone();
		TrDiaFestivo dia = new TrDiaFestivo();
        // Only description, date and periodic flag are copied, the same fields equals compares;
        // the province and municipality names and codes stay as a new instance has them.
        dia.setDescripcion(this.trCalendar.getDescription());
        // The date passes through a Timestamp built from its milliseconds, so setFecha gives the
        // copy its own Calendar; with no date the setter is skipped.
        if (this.trCalendar.getDate()!=null ) 
        	dia.setFecha(new Timestamp(this.trCalendar.getDate().getTimeInMillis()));
        dia.setPeriodico(this.trCalendar.isPeriodic());
		return dia;
	}
	
	
	/* ----------------------------------------------------------
	 * Igualdad por descripcion, fecha y periodicidad
     * ---------------------------------------------------------- */
	public boolean equals(Object o) {
		TrDiaFestivo obj=null;
		if (o instanceof TrDiaFestivo) {	
			obj = (TrDiaFestivo)o;
			// Descriptions match when both are null or when they are equal by String.equals.
			if (trCalendar.getDescription()==null) {
				if (obj.getDescripcion()!=null) return false;
			} else {
				if (!trCalendar.getDescription().equals(obj.getDescripcion())) return false;
			}
			// Dates are compared as millisecond instants, so two calendars for the same moment
			// match even if their time zones differ.
			if (trCalendar.getDate()==null) {
				if (obj.getFecha()!=null) return false;
			} else {
				if (obj.getFecha()==null || trCalendar.getDate().getTimeInMillis() != obj.getFecha().getTime()) return false;
			}
			// Both branches together just require the two periodic flags to be equal.
			if (trCalendar.isPeriodic()==false) {
				if (obj.isPeriodico()) return false;
			} else {
				if (trCalendar.isPeriodic()!=obj.isPeriodico()) return false;
			}

			// Pasada la prueba
			return true;
		} else {
			// No es una instancia de TrDiaFestivo
			return false;
		}
	}
	
	
	/* ----------------------------------------------------------
	 * accesor del atributo trCalendar.getDate().get(Calendar.YEAR)
     * ---------------------------------------------------------- */
	public int getAnyo() {
		// A date must be present: where getDate() returns null, which the null checks elsewhere
		// allow, this throws NullPointerException, as do getDia and getMes.
		return trCalendar.getDate().get(Calendar.YEAR);
	}

	/* ----------------------------------------------------------
	 * accesor del atributo codMunicipio
     * ---------------------------------------------------------- */
	public String getCodMunicipio() {
		return trCalendar.getCodMunicipio();
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo codProvincia
     * ---------------------------------------------------------- */
	public String getCodProvincia() {
		return trCalendar.getCodProvincia();
	}
	
	
	/* ----------------------------------------------------------
	 * accesor del atributo description
     * ---------------------------------------------------------- */
	public String getDescripcion() {
		return trCalendar.getDescription();
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo trCalendar.getDate().get(Calendar.DAY_OF_MONTH)
     * ---------------------------------------------------------- */
	public int getDia() {
		return trCalendar.getDate().get(Calendar.DAY_OF_MONTH);
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo date
     * ---------------------------------------------------------- */
	public Timestamp getFecha() {
		// Each call returns a new Timestamp, so a caller changing the returned value does not
		// alter the stored calendar.
		if (trCalendar.getDate()!=null) {
			return new Timestamp(trCalendar.getDate().getTimeInMillis());
		} else return null;
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo trCalendar.getDate().get(Calendar.MONTH)
     * ---------------------------------------------------------- */
	public int getMes() {
		return trCalendar.getDate().get(Calendar.MONTH)+1;
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo municipio
     * ---------------------------------------------------------- */
	public String getMunicipio() {
		return trCalendar.getMunicipio();
	}

	
	/* ----------------------------------------------------------
	 * accesor del atributo provincia
     * ---------------------------------------------------------- */
	public String getProvincia() {
		return trCalendar.getProvincia();
	}

	
	/* ----------------------------------------------------------
	 * HashCode
     * ---------------------------------------------------------- */
	public int hashCode() {
		// Combinamos descripcion, fecha y periodicidad, los mismos campos que compara equals
		int h = (trCalendar.getDescription()==null) ? 0 : trCalendar.getDescription().hashCode();
		// The long is folded into an int as Long.hashCode does: for t = 2^32 + 5, t>>>32 is 1, the
		// XOR gives 2^32 + 4, and the int cast keeps 4.
		long t = (trCalendar.getDate()==null) ? 0L : trCalendar.getDate().getTimeInMillis();
		h = 31*h + (int)(t ^ (t>>>32));
		// Equal objects share description, instant and flag, so they always get the same hash.
		return 31*h + (trCalendar.isPeriodic() ? 1 : 0);
	}
	

	/* ----------------------------------------------------------
	 * comprobamos si es local
     * ---------------------------------------------------------- */
	public boolean isLocal() {
		// Local requires both codes to be non-null and non-empty.
		return (trCalendar.getCodProvincia()!=null && trCalendar.getCodProvincia().length()!=0 && 
				trCalendar.getCodMunicipio()!=null && trCalendar.getCodMunicipio().length()!=0 );
	}
	
	/* ----------------------------------------------------------
	 * comprobamos si es nacional
     * ---------------------------------------------------------- */
	public boolean isNacional() {
		// National requires both codes to be null or empty.
		return ( (trCalendar.getCodProvincia()==null || trCalendar.getCodProvincia().length()==0) &&
				 (trCalendar.getCodMunicipio()==null || trCalendar.getCodMunicipio().length()==0) );
	}

	/* ----------------------------------------------------------
	 * accesor del atributo periodic
     * ---------------------------------------------------------- */
	public boolean isPeriodico() {
		return trCalendar.isPeriodic();
	}

	/* ----------------------------------------------------------
	 * comprobamos si es provincial
     * ---------------------------------------------------------- */
	public boolean isProvincial() {
		// Provincial requires a province code with no municipality code; a municipality code
		// without a province code makes isLocal, isNacional and isProvincial all false.
		return (	trCalendar.getCodProvincia()!=null && trCalendar.getCodProvincia().length()!=0 &&
					(trCalendar.getCodMunicipio()==null || trCalendar.getCodMunicipio().length()==0) );
	}

	/* ----------------------------------------------------------
	 * modificador del atributo codMunicipio
     * ---------------------------------------------------------- */
	public void setCodMunicipio ( String codMunicipio) {
		trCalendar.setCodMunicipio(codMunicipio);
	}

	/* ----------------------------------------------------------
	 * modificador del atributo codProvincia
     * ---------------------------------------------------------- */
	public void setCodProvincia ( String codProvincia) {
		trCalendar.setCodProvincia(codProvincia);
	}
	
	/* ----------------------------------------------------------
	 * modificador del atributo description
     * ---------------------------------------------------------- */
	public void setDescripcion(String descripcion) {
		trCalendar.setDescription(descripcion);
	}
	
	/* ----------------------------------------------------------
	 * modificador del atributo date
     * ---------------------------------------------------------- */
	public void setFecha(Timestamp fecha) {
		// A null argument is ignored and the current date is kept, so this setter cannot clear a
		// date.
		if (fecha!=null) {
			// The new Calendar uses the default time zone and locale, which decide what getDia,
			// getMes and getAnyo return for the same instant.
			Calendar cal = Calendar.getInstance();
			cal.setTime(fecha);
			trCalendar.setDate(cal);
		}
	}
	
	
	/* ----------------------------------------------------------
	 * modificador del atributo municipio
     * ---------------------------------------------------------- */
	public void setMunicipio (String municipio  ) {
		trCalendar.setMunicipio(municipio);
	}

	/* ----------------------------------------------------------
	 * modificador del atributo periodic
     * ---------------------------------------------------------- */
	public void setPeriodico( boolean periodico ) {
		trCalendar.setPeriodic(periodico);
	}

	/* ----------------------------------------------------------
	 * modificador del atributo provincia
     * ---------------------------------------------------------- */
	public void setProvincia   (String provincia  ) {
		trCalendar.setProvincia(provincia);
	}

}
