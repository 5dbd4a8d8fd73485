-- =====================================================================================
-- Componentes de los servicios externos de firma, notificación, avisos y registro (PostgreSQL):
-- Port@firmas (PFIRMA), @firma (@FIRMA), Notific@ (NOTIFIC@DOR), @visador (@VISADOR) y
-- W@rDA (W@RDA), configurados para los sustitutos locales de stubs/. Se carga después de
-- schema.sql; se puede cargar varias veces (solo inserta lo que falta).
--
-- Los sustitutos no abren conexiones: una dirección de bucle local (127.0.0.1) nombra la carpeta
-- de su almacén, java.io.tmpdir/<servicio>-local/127.0.0.1_<puerto>/<tramos de la ruta> (o la
-- misma ruta bajo la propiedad del sistema pfirmaV2.almacen, afirma.almacen, notificador.almacen,
-- avisador.almacen o warda.almacen). Con PROTOCOLO = 'file' y sin PUERTO, RUTA es la carpeta.
--
-- PFIRMA (TrPfirmaImpl.inicializarTrPfirma): la fila de TR_COMPONENTES da T_DIRECCION_IP (host) y
--   T_PASSWORD (vacía: sin autenticación); sus datos PROTOCOLO, PUERTO, RUTA, DESCARGA_PKCS7 y CLASS
--   (que lee TrUtil.getPfirmaImpl); la constante APLICACION_PFIRMA del sistema establecido es el
--   identificador de la aplicación. No se da ALGORITMO (resumen de los documentos): sin él, SHA1.
-- @FIRMA (TrAfirma): PROTOCOLO, PUERTO, RUTA, ID_APLICACION, FIRMANTE (alias del certificado de
--   firma en servidor) y TIPO_FIRMA; PropertiesUtils lee T_USUARIO, T_PASSWORD, T_DIRECCION_IP y
--   los datos afirma.* y signer.* (signer.ks.* son del almacén de claves de AfirmaClient, que el
--   sustituto no usa, pero PropertiesUtils los exige). Con afirma.entorno = desarrollo no se pasa
--   almacén de confianza a la autenticación.
-- NOTIFIC@DOR (TrNotificador): PROTOCOLO, PUERTO, RUTA y CODSERVICIO (código numérico del servicio).
-- @VISADOR (TrAvisador): PROTOCOLO, PUERTO y RUTA; es el componente de avisos del sistema
--   (GN_SISTEMAS.COMP_X_COMP_AVI), el que usa TrAPIUI.crearAviso.
-- W@RDA (TrWarda): C_NIWA (código del sistema en W@rDA), PROTOCOLO, PUERTO, RUTA, ROL y TIMEOUT.
-- =====================================================================================

INSERT INTO TR_TIPOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_TICO, C_ABREVIATURA, D_TIPO_COMP, L_OBSOLETO)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_TICO'), T.ABREVIATURA, T.DESCRIPCION, 'N'
FROM (VALUES ('PFIRMA', 'Port@firmas: firma de documentos'),
		('AFIRMA', '@firma: custodia, firma en servidor y validación de firmas'),
		('NOTIFICA', 'Notific@: notificación electrónica a interesados'),
		('AVISA', '@visador: avisos a usuarios, grupos y correos'),
		('WARDA', 'W@rDA: registro de documentos y anexos')) AS T (ABREVIATURA, DESCRIPCION)
WHERE NOT EXISTS (SELECT 1 FROM TR_TIPOS_COMPONENTE X WHERE X.C_ABREVIATURA = T.ABREVIATURA);

INSERT INTO TR_COMPONENTES (CREADO_API, MODIFICADO_API, X_COMP, C_NOMBRE, D_DESCRIPCION, T_DIRECCION_IP, TICO_X_TICO, T_USUARIO, T_PASSWORD, C_NIWA)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_COMP'), C.NOMBRE, C.DESCRIPCION, '127.0.0.1',
	(SELECT MIN(X_TICO) FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = C.TIPO), C.USUARIO, C.CLAVE, C.NIWA
FROM (VALUES ('PFIRMA', 'Port@firmas local (sustituto de pfirmaV2)', 'PFIRMA', NULL, NULL, NULL::NUMERIC),
		('@FIRMA', '@firma local (sustituto de afirmaws)', 'AFIRMA', 'ralreria', 'ralreria', NULL),
		('NOTIFIC@DOR', 'Notific@ local (sustituto de notificador)', 'NOTIFICA', NULL, NULL, NULL),
		('@VISADOR', '@visador local (sustituto de avisador)', 'AVISA', NULL, NULL, NULL),
		('W@RDA', 'W@rDA local (sustituto de es.ieci.warda)', 'WARDA', NULL, NULL, 1)) AS C (NOMBRE, DESCRIPCION, TIPO, USUARIO, CLAVE, NIWA)
WHERE NOT EXISTS (SELECT 1 FROM TR_COMPONENTES X WHERE X.C_NOMBRE = C.NOMBRE);

INSERT INTO TR_DATOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_DATC'), C.X_COMP, D.ATRIBUTO, D.VALOR
FROM TR_COMPONENTES C,
	(VALUES ('PFIRMA', 'PROTOCOLO', 'http'),
		('PFIRMA', 'PUERTO', '8089'),
		('PFIRMA', 'RUTA', '/pfirmaV2'),
		('PFIRMA', 'DESCARGA_PKCS7', 'TRUE'),
		('PFIRMA', 'CLASS', 'ralreria.comp.pfirma.TrPfirmaImpl'),
		('@FIRMA', 'PROTOCOLO', 'http'),
		('@FIRMA', 'PUERTO', '8080'),
		('@FIRMA', 'RUTA', '/afirmaws/services'),
		('@FIRMA', 'ID_APLICACION', 'RALRERIA'),
		('@FIRMA', 'FIRMANTE', 'Sede RALRERIA'),
		('@FIRMA', 'TIPO_FIRMA', 'XAdES-T'),
		('@FIRMA', 'afirma.idapp', 'RALRERIA'),
		('@FIRMA', 'afirma.hashalgorithm', 'SHA256'),
		('@FIRMA', 'afirma.signaturetype', 'XAdES_v132'),
		('@FIRMA', 'afirma.xmlsignaturemode', 'ENVELOPED'),
		('@FIRMA', 'afirma.tickets.auth.host', '127.0.0.1'),
		('@FIRMA', 'afirma.tickets.url.servlet', 'afirma/ticket'),
		('@FIRMA', 'afirma.tickets.url.app', 'inicio'),
		('@FIRMA', 'afirma.entorno', 'desarrollo'),
		('@FIRMA', 'signer.ks.path', 'afirma-local/firma-servidor.p12'),
		('@FIRMA', 'signer.ks.type', 'PKCS12'),
		('@FIRMA', 'signer.ks.password', 'ralreria'),
		('@FIRMA', 'signer.ks.cert.alias', 'Sede RALRERIA'),
		('NOTIFIC@DOR', 'PROTOCOLO', 'http'),
		('NOTIFIC@DOR', 'PUERTO', '8080'),
		('NOTIFIC@DOR', 'RUTA', '/notificador/services/NotificadorWS'),
		('NOTIFIC@DOR', 'CODSERVICIO', '1'),
		('@VISADOR', 'PROTOCOLO', 'http'),
		('@VISADOR', 'PUERTO', '8080'),
		('@VISADOR', 'RUTA', '/avisador/services/ArServicioWS'),
		('W@RDA', 'PROTOCOLO', 'http'),
		('W@RDA', 'PUERTO', '8080'),
		('W@RDA', 'RUTA', '/warda/services/WSwardA'),
		('W@RDA', 'ROL', 'TRAMITADOR'),
		('W@RDA', 'TIMEOUT', '30000')) AS D (COMPONENTE, ATRIBUTO, VALOR)
WHERE C.C_NOMBRE = D.COMPONENTE
	AND NOT EXISTS (SELECT 1 FROM TR_DATOS_COMPONENTE X WHERE X.COMP_X_COMP = C.X_COMP AND X.C_ATRIBUTO = D.ATRIBUTO);

-- Identificador de la aplicación en el Port@firmas, para cada sistema.
INSERT INTO TR_CONSTANTES (CREADO_API, MODIFICADO_API, C_CONSTANTE, D_CONSTANTE, V_CONSTANTE, STMA_X_STMA)
SELECT 'RALRERIA', 'RALRERIA', 'APLICACION_PFIRMA', 'Identificador de la aplicación en Port@firmas', 'RALRERIA', S.X_STMA
FROM GN_SISTEMAS S
WHERE NOT EXISTS (SELECT 1 FROM TR_CONSTANTES K WHERE K.STMA_X_STMA = S.X_STMA AND K.C_CONSTANTE = 'APLICACION_PFIRMA');

-- Componentes de firma y de avisos de los sistemas que aún no tienen uno.
UPDATE GN_SISTEMAS SET COMP_X_COMP_FIRMA = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'PFIRMA')
WHERE COMP_X_COMP_FIRMA IS NULL;

UPDATE GN_SISTEMAS SET COMP_X_COMP_AVI = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = '@VISADOR')
WHERE COMP_X_COMP_AVI IS NULL;
