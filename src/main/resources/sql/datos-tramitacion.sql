-- =====================================================================================
-- Configuración que usa TrAPIUI (PostgreSQL): el componente de notificación del sistema por
-- defecto es el de Notific@ (NOTIFIC@DOR, que da de alta datos-componentes-firma.sql), el que
-- leen notificaDocumentosInteresados y las demás operaciones de notificación
-- (TrComponenteDAO.obtenerComponenteNotifica lee GN_SISTEMAS.COMP_X_COMP_NOTI).
-- Se carga después de datos-componentes-*.sql; se puede cargar varias veces.
-- =====================================================================================

UPDATE GN_SISTEMAS SET COMP_X_COMP_NOTI = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'NOTIFIC@DOR')
WHERE COMP_X_COMP_NOTI IS NULL AND C_SISTEMA = 'RALRERIA';

-- CODIGO_HCV: código (de cinco caracteres) del repositorio del sistema, el que llevan los
-- identificadores ENI de sus documentos y expedientes (TrAPIUIImpl al asignarlos, TrEniDAO al
-- exportar un expediente).
INSERT INTO TR_CONSTANTES (C_CONSTANTE, D_CONSTANTE, V_CONSTANTE, STMA_X_STMA, CREADO_API, MODIFICADO_API)
SELECT 'CODIGO_HCV', 'Código del repositorio en los identificadores ENI', 'HCV01', S.X_STMA, 'ralreria', 'ralreria'
FROM GN_SISTEMAS S
WHERE S.C_SISTEMA = 'RALRERIA'
AND NOT EXISTS (SELECT 1 FROM TR_CONSTANTES C WHERE C.C_CONSTANTE = 'CODIGO_HCV' AND C.STMA_X_STMA = S.X_STMA);
