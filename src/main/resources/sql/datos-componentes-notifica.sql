-- =====================================================================================
-- Gestor de notificaciones (NotificaManagerFacade) del componente de Notific@ (NOTIFIC@DOR, que
-- da de alta datos-componentes-firma.sql y que datos-tramitacion.sql pone como componente de notificación
-- del sistema, GN_SISTEMAS.COMP_X_COMP_NOTI): el que usan notificaDocumentosInteresados,
-- revisaNotificacionesPendientes, solicitarAltaAbonadoNotifica y obtenerEstadosAbonados de TrAPIUI
-- (TrNotificaManagerDAO). Se carga después de datos-componentes-firma.sql; se puede cargar varias
-- veces (solo inserta lo que falta).
--
-- NotificaManagerFacade lee del componente: IMPL (nombre de la implementación), CLASS (su clase:
-- ralreria.notificamanager.impl.NotificaWsImpl, el sustituto local de stubs/) y CODIGO_SERVICIO
-- (servicio de notificación por defecto; el de un procedimiento, C_SERVICIO_NOTI, lo sustituye).
-- La dirección se forma, como para TrNotificador, con T_DIRECCION_IP y los datos PROTOCOLO,
-- PUERTO y RUTA del componente: ambos comparten el almacén local del servicio de notificaciones.
-- =====================================================================================

INSERT INTO TR_DATOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_DATC'), C.X_COMP, D.ATRIBUTO, D.VALOR
FROM TR_COMPONENTES C,
	(VALUES ('NOTIFIC@DOR', 'IMPL', 'notificaws'),
		('NOTIFIC@DOR', 'CLASS', 'ralreria.notificamanager.impl.NotificaWsImpl'),
		('NOTIFIC@DOR', 'CODIGO_SERVICIO', '1')) AS D (COMPONENTE, ATRIBUTO, VALOR)
WHERE C.C_NOMBRE = D.COMPONENTE
	AND NOT EXISTS (SELECT 1 FROM TR_DATOS_COMPONENTE X WHERE X.COMP_X_COMP = C.X_COMP AND X.C_ATRIBUTO = D.ATRIBUTO);
