/*
 * Holds an in-memory list of holiday entries and answers two lookups over it. contains checks a
 * date by day, month and, for non-periodic entries, year. devuelveDia returns a clone of the first
 * entry that matches on day and month only. The getter and setter share the list by reference.
 */
package ralreria.comp.calendar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class TrCalendarList {

    private static final Log log = LogFactory.getLog(TrCalendarList.class);

    /**
     * Array de dias festivos.
     */
    private List<TrCalendar> diasFestivos = new ArrayList<TrCalendar>();

    /**
     * 
     * @param fecha Fecha a buscar
     * @return Si la fecha está en la lista
     */
    public boolean contains(Calendar fecha) {
	boolean encontrada = false;
	Iterator<TrCalendar> it = diasFestivos.listIterator();
	
	while(it.hasNext() && !encontrada) {
	    TrCalendar f = it.next();
	    // Periodic entries match the same day and month in any year. For example, a periodic 6
	    // January matches 6 January of every year, while a non-periodic one matches only its own
	    // year.
	    if(fecha.get(Calendar.DATE) == f.getDate().get(Calendar.DATE) &&
		    fecha.get(Calendar.MONTH) == f.getDate().get(Calendar.MONTH) &&
		    (f.isPeriodic() || !f.isPeriodic() && fecha.get(Calendar.YEAR) == f.getDate().get(Calendar.YEAR) ) ) {
		encontrada = true;
	    }
	}
	return encontrada;
    }

    public TrCalendar devuelveDia(Calendar dia) {
	
	Iterator<TrCalendar> it = diasFestivos.listIterator();
	TrCalendar diaF = null;
	boolean enc = false;
	
	while(it.hasNext() && !enc) {
	    diaF = it.next();
	    // Calendar.MONTH counts from zero, hence getMonth() minus one.
	    if(dia.get(Calendar.MONTH) == diaF.getMonth()-1 && dia.get(Calendar.DATE) == diaF.getDay()) {
		enc = true;
	    }
	}
	TrCalendar aux = null;
	if(diaF != null && enc) {
	    try {
		aux = (TrCalendar) diaF.clone();
	    } catch (CloneNotSupportedException e) {
		log.error(e.getMessage());
	    }
	}
	return aux;
    }
    
    public List<TrCalendar> getDiasFestivos() {
        return diasFestivos;
    }

    public void setDiasFestivos(List<TrCalendar> diasFestivos) {
        this.diasFestivos = diasFestivos;
    }
}
