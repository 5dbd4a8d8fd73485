-- =====================================================================================
-- Catálogos ENI que usan la exportación e importación de documentos y expedientes
-- (TrEniDAO): los estados de elaboración y los tipos documentales de la NTI de documento
-- electrónico y los formatos de fichero con su nombre de formato ENI. Se carga después de
-- schema.sql; se puede cargar varias veces (solo inserta lo que falta).
-- =====================================================================================

INSERT INTO TR_ESTELAB_ENI (CREADO_API, MODIFICADO_API, X_ESLA, C_ESTELAB_ENI, D_ESTELAB_ENI)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_ESEL'), E.CODIGO, E.DESCRIPCION
FROM (VALUES ('EE01', 'Original'),
		('EE02', 'Copia electrónica auténtica con cambio de formato'),
		('EE03', 'Copia electrónica auténtica de documento papel'),
		('EE04', 'Copia electrónica parcial auténtica'),
		('EE99', 'Otros')) AS E (CODIGO, DESCRIPCION)
WHERE NOT EXISTS (SELECT 1 FROM TR_ESTELAB_ENI X WHERE X.C_ESTELAB_ENI = E.CODIGO);

-- V_ORIGEN: 0 si el documento es del ciudadano, 1 si es de la administración (TrNotificaManagerDAO).
INSERT INTO TR_TIPODOC_ENI (CREADO_API, MODIFICADO_API, X_TDEN, C_TIPODOC_ENI, D_TIPODOC_ENI, V_ORIGEN)
SELECT 'RALRERIA', 'RALRERIA', nextval('TR_S_TDEN'), T.CODIGO, T.DESCRIPCION, T.ORIGEN
FROM (VALUES ('TD01', 'Resolución', '1'), ('TD02', 'Acuerdo', '1'), ('TD03', 'Contrato', '1'), ('TD04', 'Convenio', '1'),
		('TD05', 'Declaración', '1'), ('TD06', 'Comunicación', '1'), ('TD07', 'Notificación', '1'), ('TD08', 'Publicación', '1'),
		('TD09', 'Acuse de recibo', '1'), ('TD10', 'Acta', '1'), ('TD11', 'Certificado', '1'), ('TD12', 'Diligencia', '1'),
		('TD13', 'Informe', '1'), ('TD14', 'Solicitud', '0'), ('TD15', 'Denuncia', '0'), ('TD16', 'Alegación', '0'),
		('TD17', 'Recursos', '0'), ('TD18', 'Comunicación ciudadano', '0'), ('TD19', 'Factura', '0'),
		('TD20', 'Otros incautados', '0'), ('TD99', 'Otros', '1')) AS T (CODIGO, DESCRIPCION, ORIGEN)
WHERE NOT EXISTS (SELECT 1 FROM TR_TIPODOC_ENI X WHERE X.C_TIPODOC_ENI = T.CODIGO);

-- T_FORMATO es el formato del documento en ralreria (TR_DOCUMENTOS_EXPEDIENTES.T_FORMATO).
INSERT INTO TR_FORMDOC_ENI (X_FDEN, C_FORMATO_ENI, T_FORMATO)
SELECT (SELECT COALESCE(MAX(X_FDEN), 0) FROM TR_FORMDOC_ENI) + F.N, F.ENI, F.FORMATO
FROM (VALUES (1, 'PDF', 'PDF'), (2, 'ODT', 'ODT'), (3, 'DOCX', 'DOCX'), (4, 'ODS', 'ODS'), (5, 'XLSX', 'XLSX'),
		(6, 'RTF', 'RTF'), (7, 'TXT', 'TXT'), (8, 'XML', 'XML'), (9, 'JPEG', 'JPG'), (10, 'PNG', 'PNG'),
		(11, 'TIFF', 'TIFF'), (12, 'ZIP', 'ZIP')) AS F (N, ENI, FORMATO)
WHERE NOT EXISTS (SELECT 1 FROM TR_FORMDOC_ENI X WHERE X.T_FORMATO = F.FORMATO);

-- Código del repositorio (HCV) del sistema por defecto, que exige la exportación ENI de expedientes.
INSERT INTO TR_CONSTANTES (CREADO_API, MODIFICADO_API, C_CONSTANTE, D_CONSTANTE, V_CONSTANTE, STMA_X_STMA)
SELECT 'RALRERIA', 'RALRERIA', 'CODIGO_HCV', 'Código del repositorio para los identificadores ENI', 'RAL01', S.X_STMA
FROM GN_SISTEMAS S
WHERE S.C_SISTEMA = 'RALRERIA'
AND NOT EXISTS (SELECT 1 FROM TR_CONSTANTES K WHERE K.STMA_X_STMA = S.X_STMA AND K.C_CONSTANTE = 'CODIGO_HCV');
