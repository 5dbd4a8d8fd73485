-- =====================================================================================
-- Configuración de los servicios web (PostgreSQL):
--   - mensajes de los errores que TrServicioWS pide al API (obtenerMensajeError) y que
--     datos-00-basicos.sql no trae;
--   - el componente TREW@, el que lee por defecto el cliente ralreria.comp.ralreria.TrRalreria:
--     el TrServicioWS que publica mvn jetty:run (http://127.0.0.1:8080/ralreria/services/TrServicioWS).
-- Se carga después de datos-componentes-*.sql; se puede cargar varias veces.
-- =====================================================================================

INSERT INTO TR_ERRORES (X_ERRO, T_MENSAJE)
SELECT E.NUMERO, E.MENSAJE
FROM (VALUES
	(-20031, 'El tipo de documento indicado no existe'),
	(-20130, 'No se ha podido completar la operación del servicio')
) AS E (NUMERO, MENSAJE)
WHERE NOT EXISTS (SELECT 1 FROM TR_ERRORES T WHERE T.X_ERRO = E.NUMERO);

INSERT INTO TR_TIPOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_TICO, C_ABREVIATURA, D_TIPO_COMP, L_OBSOLETO)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_TICO'), 'TREWA', 'Servicio web de tramitación (TrServicioWS)', 'N'
WHERE NOT EXISTS (SELECT 1 FROM TR_TIPOS_COMPONENTE X WHERE X.C_ABREVIATURA = 'TREWA');

INSERT INTO TR_COMPONENTES (CREADO_API, MODIFICADO_API, X_COMP, C_NOMBRE, D_DESCRIPCION, T_DIRECCION_IP, TICO_X_TICO, C_NIWA)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_COMP'), 'TREW@', 'TrServicioWS de la aplicación web (mvn jetty:run)', '127.0.0.1',
	(SELECT MIN(X_TICO) FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = 'TREWA'), 2
WHERE NOT EXISTS (SELECT 1 FROM TR_COMPONENTES X WHERE X.C_NOMBRE = 'TREW@');

INSERT INTO TR_DATOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_DATC'), C.X_COMP, D.ATRIBUTO, D.VALOR
FROM TR_COMPONENTES C,
	(VALUES ('PROTOCOLO', 'http'),
		('PUERTO', '8080'),
		('RUTA', '/ralreria/services/TrServicioWS'),
		('ROL', 'TRAMITADOR'),
		('TIMEOUT', '30000')) AS D (ATRIBUTO, VALOR)
WHERE C.C_NOMBRE = 'TREW@'
	AND NOT EXISTS (SELECT 1 FROM TR_DATOS_COMPONENTE X WHERE X.COMP_X_COMP = C.X_COMP AND X.C_ATRIBUTO = D.ATRIBUTO);
