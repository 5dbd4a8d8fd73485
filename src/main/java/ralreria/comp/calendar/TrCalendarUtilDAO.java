package ralreria.comp.calendar;

import java.io.Serializable;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import ralreria.exception.TrException;
import ralreria.util.Log;

/**
 * Holidays are loaded once in the constructor; later database changes are not seen by this
 * instance.
 */
public class TrCalendarUtilDAO implements Serializable {

    private static final long serialVersionUID = 9100644438538508424L;

    private Log log = new Log(this.getClass().getName());

    /**
     * Constantes para indicar el tipo de calculo de dias habiles.
     */
    private final int MES = 0;
    private final int ANO = 1;

    /**
     * Colección que contiene los datos de los días festivos de la base de datos y el método para buscar esos días en
     * dicha colección.
     */
    private TrCalendarList calendario = null;    
    
    
    /**
     * Indica si los sabados son festivos.
     */
    private boolean festivosSabados = false;

    /**
     * Indica si los domingos son festivos.
     */
    private boolean festivosDomingos = false;

    /**
     * Indica que todos los días son laborables si es a true (esto es, todos son días naturales).
     */
    private boolean soloDiasNaturales = false;
    
    /**
     * Solo aplicable para las comunidades/provincias
     */
    private String codProvincia = null;
    
    /**
     * Solo aplicable para los municipios
     */
    private String codMunicipio = null;
    
    /**
     * @param conn
     * @param codProvincia
     * @param codMunicipio
     * @param festivosSabados
     * @param festivosDomingos
     * @param soloDiasNaturales
     * @throws TrException
     */
    public TrCalendarUtilDAO(Connection conn, String codProvincia, String codMunicipio, boolean festivosSabados, boolean festivosDomingos,
	    boolean soloDiasNaturales) throws TrException {
	super();
	
	this.festivosSabados = festivosSabados;
	this.festivosDomingos = festivosDomingos;
	this.soloDiasNaturales = soloDiasNaturales;
	this.codProvincia = codProvincia;
	this.codMunicipio = codMunicipio;
	calendario = new TrCalendarList();
	// Runs the query here, so a null province with a municipality makes the constructor throw
	// IllegalArgumentException.
	List<TrCalendar> festivos = getDiasFestivos(conn, codProvincia, codMunicipio); 
	calendario.setDiasFestivos(festivos);
    }

    /**
     * Obtiene los días totales festivos a partir de unas fechas cualesquiera. No es necesario que la fecha inicial este
     * enlazada con la final.
     * <ul>
     * <li>días festivos de la base de datos</li>
     * <li>sabados festivos</li>
     * <li>domingos festivos</li>
     * </ul>
     * @param fromDate
     * @param toDate
     * @return
     */
    public List<TrCalendar> getDays(Calendar fromDate, Calendar toDate) {
	// Same combination getDiasFestivos rejects.
	if(codProvincia == null && codMunicipio != null) {
	    throw new IllegalArgumentException("Los parámetros introducidos no son válidos");
	}
	List<TrCalendar> dias = new ArrayList<TrCalendar>();
	dias = getDiasFiesta(fromDate, toDate);
	
	return dias;
    }

    public boolean isFestivosDomingos() {
        return this.festivosDomingos;
    }

    public boolean isFestivosSabados() {
        return this.festivosSabados;
    }

    /**
     * @param fechaInicial
     * @param unidad
     * @param numUnidades
     * @return
     */
    public Calendar nextDate(Calendar fechaInicial, String unidad, int numUnidades) {

	Calendar nuevaFecha = null;
	
	int dias = 0;
   
	// Units are matched exactly and case-sensitively; any other value returns null. For DAY a
	// negative count moves backwards.
	if (unidad.equals("DAY") ) {
	    dias = numUnidades;
	    nuevaFecha = nextFechaHabil(fechaInicial, dias);
	    
	} else if (unidad.equals("MONTH")) {
	    // Months and years are first turned into a count of calendar days, and that count is then
	    // walked as working days.
	    dias = calculoDiasSumar(fechaInicial, MES, numUnidades);
	    nuevaFecha = nextFechaHabil(fechaInicial, dias);
	    
	} else if (unidad.equals("YEAR")) {
	    dias = calculoDiasSumar(fechaInicial, ANO, numUnidades);
	    nuevaFecha = nextFechaHabil(fechaInicial, dias);	    
	}
	    
	return nuevaFecha;
    }

    /**
     * @param festivosDomingos
     */
    public void setFestivosDomingos(boolean festivosDomingos) {
        this.festivosDomingos = festivosDomingos;
    }
    

    /**
     * @param festivosSabados
     */
    public void setFestivosSabados(boolean festivosSabados) {
        this.festivosSabados = festivosSabados;
    }
    
    
    /**
     * Calculo de los dias que hay que sumar a una fecha dependiendo de si los plazos se calculan en meses o en años.
     * @param fecha Fecha de inicio del plazo.
     * @param tipo Tipo de cálculo: MES o AÑO
     * @param num nº de meses o años.
     * @return Numero de días.
     */
    private int calculoDiasSumar(Calendar fecha, int tipo, int num) {

	// Whole days between fecha and the shifted date, plus one. The span is rounded to whole days,
	// so a daylight-saving hour does not change the count. Example: 15 Jan plus 1 month is 15 Feb,
	// 31 days, result 32.
	double numDias = 0;
	long milis = 0;
	
	Calendar faux = (Calendar) fecha.clone();
	if (tipo == MES) {
	   
	    // Calendar.add clamps the day of month, so 31 Jan plus 1 month is 28 Feb in a non-leap
	    // year.
	    faux.add(Calendar.MONTH, num);
	    milis = faux.getTimeInMillis() - fecha.getTimeInMillis();
	} else if (tipo == ANO) {
	    faux.add(Calendar.YEAR, num);
	    milis = faux.getTimeInMillis() - fecha.getTimeInMillis();
	}

	// Calculo del número de días.
	numDias = Math.round(milis / (double) 1000 / 60 / 60 / 24) + 1;

	return (int) numDias;
    }

   

    /**
     * Obtiene el festivo en caso de que la fecha este dentro de la colección de festivos.
     * @param dia Día que se quiere buscar en la lista de los festivos.
     * @return Si encuentra el dia como festivo devuelve el festivo, sino devuelve null.
     */
    private TrCalendar getDia(Calendar dia) {
	// Lookup is by day and month only; when the entry's year differs, its date is moved to the
	// requested day before returning.
	TrCalendar nacional = calendario.devuelveDia(dia);
	TrCalendar dev = null;
	
	if(nacional != null) {
	    if (dia.get(Calendar.YEAR)  == nacional.getYear()) {
		dev = nacional;
	    }
	    else {
		nacional.setDate(dia);
		dev = nacional;
	    }    
	}
	
	return dev;
    }

    /**
     * Obtiene en una colección todos los días festivos de la base de datos para la provincia y el municipio indicados.
     * @param conn Conexión de la base de datos.
     * @param codProvincia Código de la provincia que se desea aplicar.
     * @param codMunicipio Código del municipio que se desea aplicar.
     * @return Colección de los dias festivos de la base de datos.
     * @throws TrException
     */
    private List<TrCalendar> getDiasFestivos(Connection conn, String codProvincia, String codMunicipio) throws TrException {
	
	List<TrCalendar> fiestas = new ArrayList<TrCalendar>();
	ResultSet rs = null;
	PreparedStatement pre = null;
	try {
	    StringBuffer query = new StringBuffer("SELECT ");
	    query.append(" X_CALE,");
	    query.append(" MUNI_C_PROVINCIA, ");
	    query.append(" S_PROVINCIA, ");
	    query.append(" MUNI_C_MUNICIPIO, ");
	    query.append(" S_MUNICIPIO, ");
	    query.append(" F_FESTIVO,");	    
	    query.append(" L_PERIODICO,");
	    query.append(" T_DESCRIPCION");
	    query.append(" FROM TR_CALENDAR CA");
	    query.append(" LEFT OUTER JOIN GN_PROVINCIAS PR ON PR.C_PROVINCIA = CA.MUNI_C_PROVINCIA");
	    query.append(" LEFT OUTER JOIN GN_MUNICIPIOS MU ON CA.MUNI_C_PROVINCIA = MU.PROV_C_PROVINCIA");
	    query.append(" AND CA.MUNI_C_MUNICIPIO = MU.C_MUNICIPIO");
	    // AND binds tighter than OR: rows for this municipality, province-level rows with no
	    // municipality, and rows with neither code.
	    if(codProvincia != null && codMunicipio != null) {
		query.append(" WHERE MUNI_C_PROVINCIA = ?");
		query.append(" AND MUNI_C_MUNICIPIO = ?");
		query.append(" OR MUNI_C_PROVINCIA = ?");	
		query.append(" AND MUNI_C_MUNICIPIO IS NULL");
		query.append(" OR MUNI_C_PROVINCIA IS NULL");
		query.append(" AND MUNI_C_MUNICIPIO IS NULL");
		pre =  conn.prepareStatement(query.toString());
	        pre.setString(1, codProvincia);	
	        pre.setString(2, codMunicipio);	
	        pre.setString(3, codProvincia);	
	    }
	    else if(codProvincia != null && codMunicipio == null) {
		// Province-level rows with no municipality, plus rows with neither code.
		query.append(" WHERE MUNI_C_PROVINCIA = ?");
		query.append(" AND MUNI_C_MUNICIPIO IS NULL");
		query.append(" OR MUNI_C_PROVINCIA IS NULL");
		query.append(" AND MUNI_C_MUNICIPIO IS NULL");
		pre =  conn.prepareStatement(query.toString());
	        pre.setString(1, codProvincia);	
	    }
	    else if(codProvincia == null && codMunicipio == null) {
		// Only rows with neither code.
		query.append(" WHERE MUNI_C_PROVINCIA IS NULL");
		query.append(" AND MUNI_C_MUNICIPIO IS NULL");
		pre =  conn.prepareStatement(query.toString());
	    }
	    else {
		// A municipality without a province is rejected.
		throw new IllegalArgumentException("Los parámetros introducidos no son válidos");
	    }
	    rs = pre.executeQuery();	    
	    while (rs.next()) {
		 
		// A fresh Calendar per row, so entries never share one date object.
		Calendar cal = Calendar.getInstance();
		TrCalendar d = new TrCalendar(cal);
		cal.setTime(rs.getDate("F_FESTIVO"));
		d.setDate(cal);
		String s = rs.getString("L_PERIODICO");
		// Only "S" marks a periodic holiday. A NULL column gives a null string, and equals on it
		// throws NullPointerException.
		if (s.equals("S")) {
		    d.setPeriodic(true);
		} else {
		    d.setPeriodic(false);
		}
		
		d.setDescription(rs.getString("T_DESCRIPCION"));
		d.setCodProvincia(rs.getString("MUNI_C_PROVINCIA"));
		d.setProvincia(rs.getString("S_PROVINCIA"));
		d.setCodMunicipio(rs.getString("MUNI_C_MUNICIPIO"));
		d.setMunicipio(rs.getString("S_MUNICIPIO"));
		//Añade el dia festivo a la colección
		fiestas.add(d);
	    }
	    
	} catch (SQLException e) {
	    // Result set and statement are closed in finally; the connection is left open for the
	    // caller.
	    log.info("Error en la consulta " + e.getMessage());
	    throw new TrException(e.getMessage(), e);
	} finally {
	    if (rs != null) {
		try {
		    rs.close();
		} catch (SQLException e) {
		    log.error(e.getMessage());
		}
	    }
	    if (pre != null) {
		try {
		    pre.close();
		} catch (SQLException e) {
		    log.error(e.getMessage());
		}
	    }
	}
	return fiestas;
    }

    /**
     * Obtiene los días totales festivos a partir de unas fechas cualesquiera. La fecha inicial deberá ser menor que la
     * fecha final.
     * @param fromDate fecha inicial
     * @param toDate fecha final
     * @return días festivos totales
     */
    private List<TrCalendar> getDiasFiesta(Calendar fromDate, Calendar toDate) {   
	// Elapsed time in days plus one, possibly fractional. The loop runs while it is above zero, so
	// both ends are included. Example: 1 Mar 00:00 to 3 Mar 00:00 gives 3, covering 1, 2 and 3
	// March. A toDate a day or more before fromDate gives an empty list.
	double resta = Math.ceil(toDate.getTimeInMillis() - fromDate.getTimeInMillis());    
	double numDias = resta / (double) 1000 / 60 / 60 / 24 + 1;
	List<TrCalendar> diasF = new ArrayList<TrCalendar>();
	
	// Cloned so the caller's fromDate is not advanced.
	Calendar fechaAux = (Calendar)fromDate.clone();

	while (numDias > 0) {
	    	    	
	    TrCalendar dia = new TrCalendar();	
	    
	    // En caso de ser festivo se busca en festivos 
	    if (isFestivo(fechaAux)) { 
		dia = getDia(fechaAux);
	    
		// En caso de no estar en la lista de festivos, se guarda solo la fecha 
		if (dia == null) { 
		    // Festive by weekend or Monday rule but not in the list: only the date is stored.
		    try {
			TrCalendar aux = new TrCalendar();
			aux.setDate(fechaAux);
			diasF.add((TrCalendar)aux.clone());
		    } catch (CloneNotSupportedException e) {
			log.error(e.getMessage());
		    }
		} else {
		    try {
			diasF.add((TrCalendar)dia.clone());
		    } catch (CloneNotSupportedException e) {
			log.error(e.getMessage());
		    }
		}
	    }
	    numDias--;
	    fechaAux.add(Calendar.DATE, 1);	    	 
	}
	
	return diasF;
    }

    /**
     * Indica si una fecha dada es festiva o no. Para ello se sirve de los días festivos de la base de datos, de los
     * sabados y domingos (si son festivos) y de un indicador que permite tratar a todos los días como días naturales.
     * @param fecha fecha a comprobar
     * @return boolean que indica si es festiva
     */
    private boolean isFestivo(Calendar fecha) {	
	
	// Overrides everything, including holidays from the database.
	if(this.soloDiasNaturales) {
	    return false;
	}
	
	boolean festivo = false;
	int diaSemana = fecha.get(Calendar.DAY_OF_WEEK);
	// A Monday's previous day is a Sunday, so a listed holiday on Sunday also makes the Monday
	// festive, whatever festivosDomingos says.
	Calendar fechaAnt = (Calendar)fecha.clone();
	fechaAnt.add(Calendar.DATE, -1);	    
	// Comprueba sabados, domingos y festivos de la base de datos (un lunes tras un festivo también lo es).
	if ((diaSemana == Calendar.SATURDAY) && festivosSabados
		|| (diaSemana == Calendar.SUNDAY) && festivosDomingos 
		|| calendario.contains(fecha) 
		|| (diaSemana == Calendar.MONDAY && calendario.contains(fechaAnt))) {
	    festivo = true;
	} 
	return festivo;
    }

    /**
     * Sumar o restar el número de días seleccionado si esto es distinto de 0. Si el número es 0 se comprueba si la
     * fecha seleccionada es festiva y si lo es se va sumando 1 al número de días (recursividad) hasta encontrar el
     * primer dia no festivo. Si el número es negativo se resta.
     * @param fecha Fecha de inicio.
     * @param numeroDias Nº de días a sumar.
     * @return Nueva fecha obtenida desde la fecha de inicio con los número de días sumados.
     */
    private Calendar nextFechaHabil(Calendar fecha, int numeroDias) {

	// The start date is never counted. Each non-festive step counts one and festive days are
	// skipped, so a nonzero count always ends on a working day. Example: Friday plus 1 with
	// weekends festive gives Monday, unless Monday is also festive.
	Calendar fechaLimite = (Calendar) fecha.clone();	
	if (numeroDias != 0) {
	    boolean ampliarDias = (numeroDias > 0);
	    fechaLimite.add(Calendar.DATE, ampliarDias ? 1 : -1);
	    while(numeroDias != 0){
		if (!isFestivo(fechaLimite)) {
		    if(ampliarDias) 
			numeroDias--;
		    else
			numeroDias++;
		}
		// Not advanced after the last count, so the date that reached zero is returned.
		if(numeroDias != 0) 
		    fechaLimite.add(Calendar.DATE, ampliarDias ? 1 : -1);
	    }	        
	} else if (numeroDias == 0 && isFestivo(fechaLimite)) {	    
	    // With a count of 1 the walk starts the next day, giving the first working day after a
	    // festive start date.
	    fechaLimite = nextFechaHabil(fecha, numeroDias + 1);	    
	}
	return fechaLimite;
    }    
   
}
