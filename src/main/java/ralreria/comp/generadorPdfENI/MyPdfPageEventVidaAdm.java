package ralreria.comp.generadorPdfENI;

/**
 * Eventos de página de las páginas de la vida administrativa del expediente electrónico (las que
 * GestionPdfExpedienteElectronico genera sin pie propio): la misma cabecera, pie y texto lateral que
 * MyPdfPageEvent, con su propia portada y su propia cuenta de páginas, de modo que el documento
 * auxiliar y el principal no comparten estado.
 */
public class MyPdfPageEventVidaAdm extends MyPdfPageEvent {

	private static final long serialVersionUID = -4402183300925946187L;

	/** Crea el evento sin título. */
	public MyPdfPageEventVidaAdm() {
		// Adds no fields and overrides nothing. All behaviour comes from MyPdfPageEvent's
		// no-argument constructor and its methods.
		super();
	}
}
