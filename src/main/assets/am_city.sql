CREATE TABLE city (city_id INTEGER PRIMARY KEY, city_name_s TEXT, city_name_en TEXT, gulfstream_city_id INTEGER);
INSERT INTO city VALUES (1, '北京', 'beijing', 1);
INSERT INTO city VALUES (2, '上海', 'shanghai', 2);
INSERT INTO city VALUES (3, '广州', 'guangzhou', 3);
INSERT INTO city VALUES (4, '深圳', 'shenzhen', 4);
INSERT INTO city VALUES (5, '杭州', 'hangzhou', 5);
INSERT INTO city VALUES (6, '成都', 'chengdu', 6);
