-- Configuración del componente de firma PFIRMA (PostgreSQL), para el Port@firmas local de stubs/pfirmaV2.
-- Se carga después de schema.sql; se puede cargar varias veces (solo inserta lo que falta).
--
-- TrPfirmaImpl.inicializarTrPfirma lee:
--   * la fila de TR_COMPONENTES con C_NOMBRE = 'PFIRMA': T_DIRECCION_IP (host) y T_PASSWORD (vacía:
--     sin autenticación);
--   * sus datos en TR_DATOS_COMPONENTE: PROTOCOLO, PUERTO, RUTA, DESCARGA_PKCS7 (y CLASS, que lee
--     TrUtil.getPfirmaImpl para elegir la implementación);
--   * la constante APLICACION_PFIRMA del sistema establecido (identificador de la aplicación).
-- Con estos valores las direcciones de los servicios son
--   http://127.0.0.1:8089/pfirmaV2/QueryService?wsdl y http://127.0.0.1:8089/pfirmaV2/ModifyService?wsdl.
-- El sustituto local no abre conexiones: una dirección de bucle local nombra la carpeta del almacén de
-- peticiones, java.io.tmpdir/pfirmaV2-local/127.0.0.1_8089/pfirmaV2 (o la misma ruta bajo la propiedad
-- del sistema pfirmaV2.almacen). Con PROTOCOLO = 'file', T_DIRECCION_IP = 'localhost' y sin PUERTO,
-- RUTA es la carpeta del almacén (ruta absoluta).
-- No se da el dato ALGORITMO: TrPfirmaImpl solo lo respeta si es el último dato leído; sin él, SHA1.

INSERT INTO TR_TIPOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_TICO, C_ABREVIATURA, D_TIPO_COMP, L_OBSOLETO)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_TICO'), 'PFIRMA', 'Port@firmas: firma de documentos', 'N'
WHERE NOT EXISTS (SELECT 1 FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = 'PFIRMA');

INSERT INTO TR_COMPONENTES (CREADO_API, MODIFICADO_API, X_COMP, C_NOMBRE, D_DESCRIPCION, T_DIRECCION_IP, TICO_X_TICO, T_USUARIO, T_PASSWORD)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_COMP'), 'PFIRMA', 'Port@firmas local (sustituto de pfirmaV2)', '127.0.0.1',
	(SELECT MIN(X_TICO) FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = 'PFIRMA'), NULL, NULL
WHERE NOT EXISTS (SELECT 1 FROM TR_COMPONENTES WHERE C_NOMBRE = 'PFIRMA');

INSERT INTO TR_DATOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_DATC'), C.X_COMP, D.ATRIBUTO, D.VALOR
FROM TR_COMPONENTES C,
	(VALUES ('PROTOCOLO', 'http'),
		('PUERTO', '8089'),
		('RUTA', '/pfirmaV2'),
		('DESCARGA_PKCS7', 'TRUE'),
		('CLASS', 'ralreria.comp.pfirma.TrPfirmaImpl')) AS D (ATRIBUTO, VALOR)
WHERE C.C_NOMBRE = 'PFIRMA'
	AND NOT EXISTS (SELECT 1 FROM TR_DATOS_COMPONENTE X WHERE X.COMP_X_COMP = C.X_COMP AND X.C_ATRIBUTO = D.ATRIBUTO);

-- Identificador de la aplicación en el Port@firmas, para cada sistema.
INSERT INTO TR_CONSTANTES (CREADO_API, MODIFICADO_API, C_CONSTANTE, D_CONSTANTE, V_CONSTANTE, STMA_X_STMA)
SELECT 'RALRERIA', 'RALRERIA', 'APLICACION_PFIRMA', 'Identificador de la aplicación en Port@firmas', 'RALRERIA', S.X_STMA
FROM GN_SISTEMAS S
WHERE NOT EXISTS (SELECT 1 FROM TR_CONSTANTES K WHERE K.STMA_X_STMA = S.X_STMA AND K.C_CONSTANTE = 'APLICACION_PFIRMA');

-- Componente de firma de los sistemas que aún no tienen uno.
UPDATE GN_SISTEMAS SET COMP_X_COMP_FIRMA = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'PFIRMA')
WHERE COMP_X_COMP_FIRMA IS NULL;
