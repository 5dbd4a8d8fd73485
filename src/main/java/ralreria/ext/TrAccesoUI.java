package ralreria.ext;

import ralreria.bd.trapi.trapiui.TrAPIUI;

/**
 * Per-thread holder of the UI API and the current metadata name and text, read through static
 * accessors.
 */
public class TrAccesoUI
{
	// Contexto propio de cada thread
	private static final ThreadLocal THREAD_LOCAL = new ThreadLocal();
	
	private TrAPIUI apiUI;
	private String nombre;
	private String texto;

	/**
	 * Constructor de clase: Construye un objeto de tipo TrAccesoUI 
	 */
	public TrAccesoUI()
	{
		super();
	}

	/**
	 * Recupera la APIUI para el acceso a los metadatos.
	 * @return TrAPIUI - APIUI descrita.
	 */
	public static final TrAPIUI getApiUI()
	{
		return getCxt().apiUI;
	}

	/**
	 * Obtiene el nombre
	 * @return nombre
	 */
	public static String getNombre()
	{
		return getCxt().nombre;
	}

	/**
	 * Recupera el texto del metadato.
	 * @return String - Texto del metadato.
	 */
	public static final String getTexto()
	{
		return getCxt().texto;
	}

	/**
	 * Establece la APIUI para el acceso a los metadatos.
	 * @param apiUI.
	 */
	public static final void setApiUI(TrAPIUI apiUI)
	{
		getCxt().apiUI = apiUI;
	}

	/**
	 * Establece el nombre
	 * @param nombre nombre a establecer
	 */
	public static void setNombre(String nombre)
	{	
		getCxt().nombre = nombre;
	}

	/**
	 * Establece el texto
	 * @param texto
	 */
	public static final void setTexto(String texto)
	{
		getCxt().texto = texto;
	}

	/*
	 * Obtiene el objeto contexto correspondiente al thread actual.
	 * En caso de no existir dicho contexto, lo crea y lo asigna al thread.
	 */
	private static TrAccesoUI getCxt()
	{
		TrAccesoUI tai = (TrAccesoUI)THREAD_LOCAL.get();
		
		if (tai == null)
		{
			tai = new TrAccesoUI();
			// Stored once per thread and never removed; on pooled threads values from earlier work
			// stay until overwritten.
			THREAD_LOCAL.set(tai);
		}
		
		return tai;
	}
}
