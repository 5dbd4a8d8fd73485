package ralreria.util;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Módulo de Tratamiento de Fechas y Horas.
 * 
 *
 */
public final class TpoFecha implements Serializable {

  private static final long serialVersionUID = 5547714558691050295L;

  /**
   * Fields are stored as given. Constructors do not validate, so call isValid before use.
   */
  private int anyo;

  /**
   * Month is 1-based (1 = January), unlike Calendar.MONTH.
   */
  private int mes;

  private int dia;

  private int hora;

  private int minutos;

  private int segundos;

  private String formatoFecha;

  /**
   * Constructor: instanciación de un dato tipo Fecha a partir de
   * sus constituyentes a nivel de campo (día, mes, año).
   * @param anyo Año de la fecha
   * @param mes Mes de la fecha
   * @param dia Dia de la fecha
   */
  public TpoFecha(int anyo, int mes, int dia) {
    this.anyo = anyo;
    this.mes = mes;
    this.dia = dia;
    this.hora = 0;
    this.minutos = 0;
    this.segundos = 0;
    this.formatoFecha = "DD/MM/YYYY";
  }

  /**
   * Constructor: instanciación de un dato tipo Fecha a partir de
   * sus constituyentes a nivel de campo (día, mes, año, hora y minutos).
   * @param anyo Año de la fecha
   * @param mes Mes de la fecha
   * @param dia Dia de la fecha
   * @param hora Hora de la fecha
   * @param minutos Minutos de la fecha
   */
  public TpoFecha(int anyo, int mes, int dia, int hora, int minutos) {
    this.anyo = anyo;
    this.mes = mes;
    this.dia = dia;
    this.hora = hora;
    this.minutos = minutos;
    this.segundos = 0;
    this.formatoFecha = "DD/MM/YYYY";
  }

  /**
   * Constructor: instanciación de un dato tipo Fecha a partir de
   * sus constituyentes a nivel de campo (día, mes, año, hora, minutos y
   * segundos).
   * @param anyo Año de la fecha
   * @param mes Mes de la fecha
   * @param dia Dia de la fecha
   * @param hora Hora de la fecha
   * @param minutos Minutos de la fecha
   * @param segundos Segundos de la fecha
   */
  public TpoFecha(int anyo, int mes, int dia, int hora, int minutos,
      int segundos) {
    this.anyo = anyo;
    this.mes = mes;
    this.dia = dia;
    this.hora = hora;
    this.minutos = minutos;
    this.segundos = segundos;
    this.formatoFecha = "DD/MM/YYYY";
  }

  /**
   * Constructor: instanciación de un dato tipo Fecha a partir de un
   * tipo Timestamp.
   * @param fecha Fecha de tipo <code>Timestamp</code>
   */
  public TpoFecha(Timestamp fecha) {

    // Uses the JVM default time zone, so the fields are local wall-clock time for that zone.
    GregorianCalendar gCalendar = new GregorianCalendar();

    gCalendar.setTimeInMillis(fecha.getTime());

    dia = gCalendar.get(Calendar.DATE); // Dia del mes.
    mes = gCalendar.get(Calendar.MONTH);
    mes += 1; // Significa que el mes de enero es el 1.
    anyo = gCalendar.get(Calendar.YEAR); // Año (4 digitos).
    hora = gCalendar.get(Calendar.HOUR_OF_DAY); // Ejem: 18.
    minutos = gCalendar.get(Calendar.MINUTE);
    segundos = gCalendar.get(Calendar.SECOND);
    formatoFecha = "DD/MM/YYYY";
  }

  /** Obtener año */
  public int getAnyo() {
    return anyo;
  }

  /** Obtener día */
  public int getDia() {
    return dia;
  }

  /** Obtener formato de fecha */
  public String getFormatoFecha() {
    return formatoFecha;
  }

  /** Obtener hora */
  public int getHora() {
    return hora;
  }

  /** Obtener mes */
  public int getMes() {
    return mes;
  }

  /** Obtener minutos */
  public int getMinutos() {
    return minutos;
  }

  /** Obtener segundos */
  public int getSegundos() {
    return segundos;
  }

  /** Se verifica la validez de la fecha */
  public boolean isValid() {
    return validarFecha(anyo, mes, dia, hora, minutos, segundos);
  }

  /**
   * Establecer formato de fecha. En toString se tratan "DD/MM/YYYY",
   * "DD/MM/YYYY HH24:MI:SS" y "DDMMYYYYHH24MISS"; cualquier otro se
   * trata como "DD/MM/YYYY".
   * @param formato Formato
   */
  public void setFormatoFecha(String formato) {
    formatoFecha = formato;
  }
  
  /**
   * Generación de cadena de fecha con formato para trasladar a negocio.
   */
  @Override
  public String toString() {
    String fecha = null;
    String formato = formatoFecha;

    // A null format set through setFormatoFecha throws NullPointerException here.
    if (formatoFecha.equals("DD/MM/YYYY")) {
      // No zero padding: 5 March 2024 gives "5/3/2024".
      fecha = "" + dia + "/" + mes + "/" + anyo;
    }
    else if (formatoFecha.equals("DD/MM/YYYY HH24:MI:SS")) {
      fecha = "" + dia + "/" + mes + "/" + anyo + " " + hora + ":" + minutos
          + ":" + segundos;
    }
    else if (formatoFecha.equals("DDMMYYYYHH24MISS")) {
      // Fixed-width output: 5 March 2024 09:07:03 gives "05032024090703".
      if (dia < 10)
        fecha = "0" + dia;
      else
        fecha = String.valueOf(dia);
      if (mes < 10)
        fecha += "0" + mes;
      else
        fecha += mes;
      if (anyo < 1000)
        fecha += String.valueOf(anyo + 1000);
      else
        fecha += anyo;
      if (hora < 10)
        fecha += "0" + hora;
      else
        fecha += hora;
      if (minutos < 10)
        fecha += "0" + minutos;
      else
        fecha += minutos;
      if (segundos < 10)
        fecha += "0" + segundos;
      else
        fecha += segundos;
    }
    else {
      fecha = "" + dia + "/" + mes + "/" + anyo;
      formato = "DD/MM/YYYY";
    }

    // Se escapan las comillas del formato para el literal SQL
    return "TO_DATE('" + fecha + "','" + formato.replace("'", "''") + "')";
  }

  /**
   * Obtener versión Timestamp.
   * @return Fecha como Timestamp
   */
  public Timestamp toTimestamp() {
    // Builds "yyyy-mm-dd hh:mm:ss", e.g. "2024-03-05 09:07:03". Text outside that format makes
    // Timestamp.valueOf throw IllegalArgumentException.
    String sFecha = anyo + "-";
    if (mes < 10)
      sFecha += "0";
    sFecha += mes + "-";
    if (dia < 10)
      sFecha += "0";
    sFecha += dia + " ";
    if (hora < 10)
      sFecha += "0";
    sFecha += hora + ":";
    if (minutos < 10)
      sFecha += "0";
    sFecha += minutos + ":";
    if (segundos < 10)
      sFecha += "0";
    sFecha += segundos;
    return Timestamp.valueOf(sFecha);
  }

  /**
   * Comprobación de fecha bisiesta.
   * @param year Año
   * @return ¿Bisiesto?
   */
  private boolean esBisiesto(int year) {

    // Gregorian rule: 2024 and 2000 are leap years, 1900 is not.
    if (year % 4 == 0)
      if (year % 100 != 0)
        return true;
      else if (year % 400 == 0)
        return true;
    return false;
  }

  /**
   * Validación de fecha
   * @param yyyy Año
   * @param mes Mes
   * @param dd Dia de la fecha
   * @param hh Hora de la fecha
   * @param mm Minuto de la fecha
   * @param ss Segundos de la fecha
   * @return ¿Fecha válida?
   */
  private boolean validarFecha(int yyyy, int mes, int dd, int hh, int mm, int ss) {

    int maxHora = 23;
    int maxMinSeg = 59;
    int maxMes = 12;
    int maxDias31 = 31;
    int maxDias30 = 30;
    int maxDias29 = 29;
    int maxDias28 = 28;

    // Comprobación de hora, minuto y segundo
    if ((hh > maxHora) || (hh < 0))
      return false;
    if ((mm > maxMinSeg) || (mm < 0))
      return false;
    if ((ss > maxMinSeg) || (ss < 0))
      return false;

    // Comprobación de año, mes, y día, accediendo a métodos auxiliares para
    // obtener
    // los valores correctos
    if (yyyy < 0)
      return false;
    if ((mes > maxMes) || (mes < 1))
      return false;

    // 31-day months return here, and February is handled next. Any month that reaches the final
    // check has 30 days.
    if ((mes == 1) || (mes == 3) || (mes == 5) || (mes == 7) || (mes == 8)
        || (mes == 10) || (mes == 12))
      if ((dd > maxDias31) || (dd < 1))
        return false;
      else
        return true;

    if (mes == 2) {
      if (esBisiesto(yyyy)) {
        if ((dd > maxDias29) || (dd < 1))
          return false;
        else
          return true;
      }
      else {
        if ((dd > maxDias28) || (dd < 1))
          return false;
        else
          return true;
      }
    }

    if ((dd > maxDias30) || (dd < 1))
      return false;

    return true; // data valido
  }

  protected void setAnyo(int anyo) {
    this.anyo = anyo;
  }

  protected void setDia(int dia) {
    this.dia = dia;
  }

  protected void setHora(int hora) {
    this.hora = hora;
  }

  protected void setMes(int mes) {
    this.mes = mes;
  }

  protected void setMinutos(int minutos) {
    this.minutos = minutos;
  }

  protected void setSegundos(int segundos) {
    this.segundos = segundos;
  }
  
}
