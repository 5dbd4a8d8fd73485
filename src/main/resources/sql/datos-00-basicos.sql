-- =====================================================================================
-- Datos mínimos para trabajar con el perfil por defecto: el sistema por defecto (constante
-- TRSTMA) y otro con el bus activo (RALRERIA_BUS), sus perfiles de administrador y de usuario,
-- el usuario de la conexión (ralreria) con el perfil de administrador, y los mensajes de los
-- errores que el código numera.
-- Se puede cargar varias veces: cada fila solo se inserta si falta.
-- =====================================================================================

INSERT INTO GN_SISTEMAS (X_STMA, C_SISTEMA, D_SISTEMA, CREADO_API, MODIFICADO_API)
SELECT NEXTVAL('GN_S_STMA'), 'RALRERIA', 'Sistema por defecto', 'ralreria', 'ralreria'
WHERE NOT EXISTS (SELECT 1 FROM GN_SISTEMAS WHERE C_SISTEMA = 'RALRERIA');

-- Sistema con la conexión al bus activa ('S': un fallo del bus rechaza la operación); su
-- componente del bus lo enlaza datos-componentes-servicios.sql.
INSERT INTO GN_SISTEMAS (X_STMA, C_SISTEMA, D_SISTEMA, V_CONEX_BUS, CREADO_API, MODIFICADO_API)
SELECT NEXTVAL('GN_S_STMA'), 'RALRERIA_BUS', 'Sistema que informa al bus w@ndA', 'S', 'ralreria', 'ralreria'
WHERE NOT EXISTS (SELECT 1 FROM GN_SISTEMAS WHERE C_SISTEMA = 'RALRERIA_BUS');

INSERT INTO GN_CONSTANTES (C_CONSTANTE, D_CONSTANTE, V_CONSTANTE, CREADO_API, MODIFICADO_API)
SELECT 'TRSTMA', 'Código del sistema por defecto', 'RALRERIA', 'ralreria', 'ralreria'
WHERE NOT EXISTS (SELECT 1 FROM GN_CONSTANTES WHERE C_CONSTANTE = 'TRSTMA');

INSERT INTO TR_PERFILES_USUARIOS (X_PEUS, C_NOMBRE, D_DESCRIPCION, STMA_X_STMA, CREADO_API, MODIFICADO_API)
SELECT NEXTVAL('TR_S_PEUS'), P.NOMBRE, P.DESCRIPCION, S.X_STMA, 'ralreria', 'ralreria'
FROM (VALUES ('TR_R_ADMINISTRADOR', 'Administrador'), ('TR_R_USUARIO', 'Usuario de tramitación')) AS P (NOMBRE, DESCRIPCION),
	GN_SISTEMAS S
WHERE S.C_SISTEMA IN ('RALRERIA', 'RALRERIA_BUS')
AND NOT EXISTS (SELECT 1 FROM TR_PERFILES_USUARIOS PU WHERE PU.C_NOMBRE = P.NOMBRE AND PU.STMA_X_STMA = S.X_STMA);

INSERT INTO GN_USUARIOS (C_USUARIO, T_NOMBRE, F_ALTA, CREADO_API, MODIFICADO_API)
SELECT 'ralreria', 'Usuario de la conexión', CURRENT_TIMESTAMP, 'ralreria', 'ralreria'
WHERE NOT EXISTS (SELECT 1 FROM GN_USUARIOS WHERE C_USUARIO = 'ralreria');

INSERT INTO TR_USUARIOS_X_PERFILES_USUARIO (PEUS_X_PEUS, USUA_C_USUARIO, CREADO_API, MODIFICADO_API)
SELECT PU.X_PEUS, 'ralreria', 'ralreria', 'ralreria'
FROM TR_PERFILES_USUARIOS PU, GN_SISTEMAS S
WHERE PU.STMA_X_STMA = S.X_STMA AND S.C_SISTEMA = 'RALRERIA' AND PU.C_NOMBRE = 'TR_R_ADMINISTRADOR'
AND NOT EXISTS (SELECT 1 FROM TR_USUARIOS_X_PERFILES_USUARIO UPU WHERE UPU.PEUS_X_PEUS = PU.X_PEUS AND UPU.USUA_C_USUARIO = 'ralreria');

-- Mensajes de los errores que el código numera (TrErrorDAO.gestionError).
INSERT INTO TR_ERRORES (X_ERRO, T_MENSAJE)
SELECT E.NUMERO, E.MENSAJE
FROM (VALUES
	(-20000, 'El usuario no tiene permiso para realizar esta operación'),
	(-20001, 'El expediente indicado no existe'),
	(-20002, 'El expediente indicado no es accesible'),
	(-20003, 'El procedimiento indicado no existe o no es accesible'),
	(-20025, 'El documento indicado no existe'),
	(-20026, 'El documento no es editable'),
	(-20027, 'El usuario no puede modificar el documento'),
	(-20032, 'El procedimiento indicado no existe'),
	(-20033, 'El tipo de expediente indicado no existe'),
	(-20045, 'La transición no es válida para el expediente'),
	(-20091, 'La fase indicada no existe'),
	(-20098, 'La transición indicada no existe'),
	(-20100, 'El expediente está reservado por otro usuario'),
	(-20101, 'El interesado tiene expedientes o relaciones y no se puede eliminar'),
	(-20111, 'El interesado indicado no existe'),
	(-20125, 'El procedimiento está bloqueado por otro usuario'),
	(-20126, 'Alguno de los parámetros no es correcto o no se ha indicado'),
	(-20132, 'No se ha encontrado el registro indicado'),
	(-20142, 'El documento no se puede modificar en su estado actual'),
	(-20200, 'Error al exportar la definición del procedimiento'),
	(-20201, 'Error al importar la definición del procedimiento'),
	(-20218, 'Error al procesar la definición del procedimiento'),
	(-20231, 'La versión del XML no es compatible'),
	(-20233, 'Se ha producido un error al procesar el XML.'),
	(-20300, 'Error en el servicio externo'),
	(-20406, 'Faltan argumentos obligatorios para notificar'),
	(-20434, 'Error al generar el documento'),
	(-20448, 'Error al firmar el documento'),
	(-20466, 'No se han encontrado todas las variables'),
	(-20995, 'La metafase indicada no existe'),
	(-20997, 'El registro ya existe'),
	(-20998, 'No se ha encontrado el registro indicado'),
	(-20999, 'El sistema indicado no existe')
) AS E (NUMERO, MENSAJE)
WHERE NOT EXISTS (SELECT 1 FROM TR_ERRORES T WHERE T.X_ERRO = E.NUMERO);
