-- =====================================================================================
-- Componentes del bus Trew@/w@ndA (BUS), de @rchivA (@RCHIVA), del gestor de contenidos
-- (GESTOR_CONTENIDOS) y del directorio DIR3 (DIR3) (PostgreSQL), configurados para los
-- sustitutos locales de stubs/ y para el servidor DIR3 de esta máquina. Se carga después de
-- schema.sql; se puede cargar varias veces (solo inserta lo que falta).
--
-- Los sustitutos no abren conexiones: una dirección de bucle local (127.0.0.1) nombra la carpeta
-- de su almacén, java.io.tmpdir/<servicio>-local/127.0.0.1_<puerto>/<tramos de la ruta> (o la
-- misma ruta bajo la propiedad del sistema bus.almacen, archiva.almacen o contentmanager.almacen).
--
-- BUS (TrBus): T_DIRECCION_IP (máquina) y los datos PROTOCOLO, PUERTO, EXPEDIENTES,
--   PROCEDIMIENTOS, INTERESADOS, DOCUMENTOS (rutas de los servicios), ROL, TIMEOUT, IMPL y CLASS
--   (la implementación de BusRalreria: ralreria.bus.impl.BusRalreriaWandA). El tramitador se
--   identifica en el bus con el C_NIWA del componente que se llama como el sistema por defecto
--   (constante TRSTMA: RALRERIA), que TrBusDAO.obtenerIdTramitador lee.
-- @RCHIVA (ArchivaManagerFacade): T_DIRECCION_IP (máquina) y los datos PROTOCOLO, PUERTO, RUTA,
--   ID_SISTEMA (sistema con el que se consulta el estado), UNIDAD_INSTALACION, NIVEL_SIMPLE,
--   NIVEL_COMPUESTO, IMPL y CLASS (ralreria.archivamanager.impl.ArchivaWsImpl).
-- GESTOR_CONTENIDOS (ContentManagerFacade): T_DIRECCION_IP (máquina) y los datos PROTOCOLO,
--   PUERTO y RUTA forman la dirección del repositorio (ralreria.contentmanager.impl.AlfrescoWsImpl);
--   DESCARGA es la ruta de descarga de los anexos que @rchivA recibe con cada documento
--   (ArchivaManagerFacade con este componente como gestor documental); datos IMPL y CLASS.
-- DIR3 (DIR3JSONService): T_DIRECCION_IP es la dirección base del servicio REST de DIR3 en esta
--   máquina (http://127.0.0.1:18093); los datos dan las rutas de cada consulta
--   (all.organizational.units, all.justice.units, organizational.unit.detail,
--   organizational.unit.children) y la unidad raíz por defecto (dir3.parent).
-- =====================================================================================

INSERT INTO TR_TIPOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_TICO, C_ABREVIATURA, D_TIPO_COMP, L_OBSOLETO)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_TICO'), T.ABREVIATURA, T.DESCRIPCION, 'N'
FROM (VALUES ('BUS', 'Bus Trew@/w@ndA: expedientes, fases e interesados'),
		('ARCHIVA', '@rchivA: archivo de expedientes y documentos'),
		('GESTDOC', 'Gestor de contenidos: documentos de los expedientes'),
		('DIR3', 'DIR3: directorio de unidades orgánicas')) AS T (ABREVIATURA, DESCRIPCION)
WHERE NOT EXISTS (SELECT 1 FROM TR_TIPOS_COMPONENTE X WHERE X.C_ABREVIATURA = T.ABREVIATURA);

INSERT INTO TR_COMPONENTES (CREADO_API, MODIFICADO_API, X_COMP, C_NOMBRE, D_DESCRIPCION, T_DIRECCION_IP, TICO_X_TICO)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_COMP'), C.NOMBRE, C.DESCRIPCION, C.DIRECCION,
	(SELECT MIN(X_TICO) FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = C.TIPO)
FROM (VALUES ('BUS', 'Bus w@ndA local (sustituto de ralreria.bus.impl)', '127.0.0.1', 'BUS'),
		('@RCHIVA', '@rchivA local (sustituto de ralreria.archivamanager.impl)', '127.0.0.1', 'ARCHIVA'),
		('GESTOR_CONTENIDOS', 'Gestor de contenidos local (sustituto de ralreria.contentmanager.impl)', '127.0.0.1', 'GESTDOC'),
		('DIR3', 'Servicio REST de DIR3 en esta máquina', 'http://127.0.0.1:18093', 'DIR3')) AS C (NOMBRE, DESCRIPCION, DIRECCION, TIPO)
WHERE NOT EXISTS (SELECT 1 FROM TR_COMPONENTES X WHERE X.C_NOMBRE = C.NOMBRE);

-- El tramitador en el bus: componente con el nombre del sistema por defecto y su código w@ndA.
INSERT INTO TR_COMPONENTES (CREADO_API, MODIFICADO_API, X_COMP, C_NOMBRE, D_DESCRIPCION, TICO_X_TICO, C_NIWA)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_COMP'), K.V_CONSTANTE, 'Tramitador en el bus w@ndA',
	(SELECT MIN(X_TICO) FROM TR_TIPOS_COMPONENTE WHERE C_ABREVIATURA = 'BUS'), 1
FROM GN_CONSTANTES K
WHERE K.C_CONSTANTE = 'TRSTMA'
	AND NOT EXISTS (SELECT 1 FROM TR_COMPONENTES X WHERE X.C_NOMBRE = K.V_CONSTANTE);

INSERT INTO TR_DATOS_COMPONENTE (CREADO_API, MODIFICADO_API, X_DATC, COMP_X_COMP, C_ATRIBUTO, T_VALOR)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_DATC'), C.X_COMP, D.ATRIBUTO, D.VALOR
FROM TR_COMPONENTES C,
	(VALUES ('BUS', 'PROTOCOLO', 'http'),
		('BUS', 'PUERTO', '8090'),
		('BUS', 'EXPEDIENTES', '/wanda/expedientes'),
		('BUS', 'PROCEDIMIENTOS', '/wanda/procedimientos'),
		('BUS', 'INTERESADOS', '/wanda/implicados'),
		('BUS', 'DOCUMENTOS', '/wanda/documentos'),
		('BUS', 'ROL', 'TRAMITADOR'),
		('BUS', 'TIMEOUT', '30000'),
		('BUS', 'IMPL', 'wanda'),
		('BUS', 'CLASS', 'ralreria.bus.impl.BusRalreriaWandA'),
		('@RCHIVA', 'PROTOCOLO', 'http'),
		('@RCHIVA', 'PUERTO', '8091'),
		('@RCHIVA', 'RUTA', '/archiva/services'),
		('@RCHIVA', 'ID_SISTEMA', 'RALRERIA'),
		('@RCHIVA', 'UNIDAD_INSTALACION', '1'),
		('@RCHIVA', 'NIVEL_SIMPLE', '17'),
		('@RCHIVA', 'NIVEL_COMPUESTO', '16'),
		('@RCHIVA', 'IMPL', 'archivaws'),
		('@RCHIVA', 'CLASS', 'ralreria.archivamanager.impl.ArchivaWsImpl'),
		('GESTOR_CONTENIDOS', 'PROTOCOLO', 'http'),
		('GESTOR_CONTENIDOS', 'PUERTO', '8092'),
		('GESTOR_CONTENIDOS', 'RUTA', '/alfresco'),
		('GESTOR_CONTENIDOS', 'DESCARGA', '/alfresco/descarga/'),
		('GESTOR_CONTENIDOS', 'IMPL', 'alfrescows'),
		('GESTOR_CONTENIDOS', 'CLASS', 'ralreria.contentmanager.impl.AlfrescoWsImpl'),
		('DIR3', 'all.organizational.units', '/dir3/unidades'),
		('DIR3', 'all.justice.units', '/dir3/unidades/justicia'),
		('DIR3', 'organizational.unit.detail', '/dir3/unidad'),
		('DIR3', 'organizational.unit.children', '/dir3/unidad/hijas'),
		('DIR3', 'dir3.parent', 'EA0000001')) AS D (COMPONENTE, ATRIBUTO, VALOR)
WHERE C.C_NOMBRE = D.COMPONENTE
	AND NOT EXISTS (SELECT 1 FROM TR_DATOS_COMPONENTE X WHERE X.COMP_X_COMP = C.X_COMP AND X.C_ATRIBUTO = D.ATRIBUTO);

-- Conexión al bus de los sistemas que no la tienen indicada: sin conexión ('N'). TrAPIImpl lee
-- GN_SISTEMAS.V_CONEX_BUS al establecer el sistema (TrConfiguracionBusDAO) y no admite que falte.
UPDATE GN_SISTEMAS SET V_CONEX_BUS = 'N' WHERE V_CONEX_BUS IS NULL;

-- El sistema RALRERIA_BUS (datos-00-basicos.sql) informa al bus por el componente BUS
-- (GN_SISTEMAS.COMP_X_COMP_INF, el que lee TrConfiguracionBusDAO).
UPDATE GN_SISTEMAS SET COMP_X_COMP_INF = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'BUS')
WHERE COMP_X_COMP_INF IS NULL AND C_SISTEMA = 'RALRERIA_BUS';

-- El sistema por defecto guarda sus documentos en GESTOR_CONTENIDOS (GN_SISTEMAS.COMP_X_COMP_GUAR,
-- el que usan la orden MigracionDocumentosRalreria y TrAPIUI) y archiva sus expedientes en @RCHIVA
-- (GN_SISTEMAS.COMP_X_COMP_ARCH, el que usa archivarExpediente).
UPDATE GN_SISTEMAS SET COMP_X_COMP_GUAR = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'GESTOR_CONTENIDOS')
WHERE COMP_X_COMP_GUAR IS NULL AND C_SISTEMA = 'RALRERIA';

UPDATE GN_SISTEMAS SET COMP_X_COMP_ARCH = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = '@RCHIVA')
WHERE COMP_X_COMP_ARCH IS NULL AND C_SISTEMA = 'RALRERIA';
