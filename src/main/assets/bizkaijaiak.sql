CREATE TABLE municipio (_id INTEGER PRIMARY KEY, nombre TEXT NOT NULL, logo TEXT NOT NULL, activo INTEGER NOT NULL);
CREATE TABLE fiesta (_id INTEGER PRIMARY KEY, municipio INTEGER NOT NULL REFERENCES municipio(_id), nombre TEXT NOT NULL, fecha_inicio TEXT NOT NULL, fecha_fin TEXT);
CREATE TABLE fecha (_id INTEGER PRIMARY KEY, fecha TEXT NOT NULL);
CREATE TABLE evento (_id INTEGER PRIMARY KEY, fiesta INTEGER NOT NULL REFERENCES fiesta(_id), fecha INTEGER NOT NULL REFERENCES fecha(_id), hora TEXT, descripcion TEXT);
INSERT INTO municipio (_id, nombre, logo, activo) VALUES
(1, 'Amorebieta-Etxano', 'amorebieta', 1),
(2, 'Arrigorriaga', 'arrigorriaga', 1),
(3, 'Balmaseda', 'balmaseda', 1),
(4, 'Barakaldo', 'barakaldo', 1),
(5, 'Basauri', 'basauri', 1),
(6, 'Berango', 'berango', 1),
(7, 'Bermeo', 'bermeo', 1),
(8, 'Bilbao', 'bilbao', 1),
(9, 'Derio', 'derio', 1),
(10, 'Elantxobe', 'elantxobe', 1),
(11, 'Erandio', 'erandio', 1),
(12, 'Ermua', 'ermua', 1),
(13, 'Etxebarri', 'etxebarri', 1),
(14, 'Galdakao', 'galdakao', 1),
(15, 'Gernika-Lumo', 'gernika', 1),
(16, 'Getxo', 'getxo', 1),
(17, 'Gorliz', 'gorliz', 1),
(18, 'Güeñes', 'guenes', 1),
(19, 'Lemoiz', 'lemoiz', 1),
(20, 'Portugalete', 'portugalete', 1),
(21, 'Santurtzi', 'santurtzi', 1),
(22, 'Sopela', 'sopelana', 1),
(23, 'Sopuerta', 'sopuerta', 1);
INSERT INTO fiesta (_id, municipio, nombre, fecha_inicio, fecha_fin) VALUES
(1, 8, 'Aste Nagusia', '15/08/2026', '23/08/2026'),
(2, 16, 'San Ignacio', '31/07/2026', NULL),
(3, 4, 'El Carmen', '16/07/2026', '19/07/2026');
INSERT INTO fecha (_id, fecha) VALUES
(1, '31/07/2026'),
(2, '15/08/2026'),
(3, '16/08/2026'),
(4, '17/08/2026');
INSERT INTO evento (_id, fiesta, fecha, hora, descripcion) VALUES
(1, 1, 2, '12:00', 'Txupinazo'),
(2, 1, 2, '19:00', 'Pregón de fiestas'),
(3, 1, 3, '18:00', 'Herri kirolak'),
(4, 1, 3, '22:30', 'Fuegos artificiales'),
(5, 1, 4, '20:00', 'Concierto'),
(6, 2, 1, '11:00', 'Misa y procesión'),
(7, 2, 1, '13:00', 'Dantzas en la plaza');
