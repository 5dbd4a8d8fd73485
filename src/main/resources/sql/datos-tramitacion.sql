-- =====================================================================================
-- Configuración que usa TrAPIUI (PostgreSQL): el componente de notificación del sistema por
-- defecto es el de Notific@ (NOTIFIC@DOR, que da de alta datos-componentes-firma.sql), el que
-- leen notificaDocumentosInteresados y las demás operaciones de notificación
-- (TrComponenteDAO.obtenerComponenteNotifica lee GN_SISTEMAS.COMP_X_COMP_NOTI).
-- Se carga después de datos-componentes-*.sql; se puede cargar varias veces.
-- =====================================================================================

UPDATE GN_SISTEMAS SET COMP_X_COMP_NOTI = (SELECT MIN(X_COMP) FROM TR_COMPONENTES WHERE C_NOMBRE = 'NOTIFIC@DOR')
WHERE COMP_X_COMP_NOTI IS NULL AND C_SISTEMA = 'RALRERIA';
