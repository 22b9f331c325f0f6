-- Databases, tables and user of lorvarix-common, in their plainest form.
-- Run as MariaDB/MySQL root: mariadb -uroot < src/main/sql/schema.sql (it may run again: nothing is dropped).

-- static databases
CREATE DATABASE IF NOT EXISTS MasterBase_v2;
CREATE DATABASE IF NOT EXISTS UserWebRights;
CREATE DATABASE IF NOT EXISTS gprs_v2;
CREATE DATABASE IF NOT EXISTS Statistics;
CREATE DATABASE IF NOT EXISTS MasterWeb;
CREATE DATABASE IF NOT EXISTS Noc;
CREATE DATABASE IF NOT EXISTS Common;
CREATE DATABASE IF NOT EXISTS Customer;
-- customer databases, named in T_Customer.DataBaseName
CREATE DATABASE IF NOT EXISTS sample_v2;
CREATE DATABASE IF NOT EXISTS demo_v2;

CREATE TABLE IF NOT EXISTS MasterBase_v2.T_Customer (
	ClientCode INT NOT NULL PRIMARY KEY,
	ClientName VARCHAR(64),
	DataBaseName VARCHAR(64),
	CustURL VARCHAR(255),
	CustIPFilter TINYINT(1) NOT NULL DEFAULT 0
);

CREATE TABLE IF NOT EXISTS MasterBase_v2.T_WebText (
	messageCode VARCHAR(64) NOT NULL PRIMARY KEY,
	messageFR TEXT,
	messageUK TEXT,
	messageSP TEXT,
	messageD TEXT,
	messageI TEXT,
	messageNL TEXT,
	messageHU TEXT,
	messagePT TEXT,
	messageSK TEXT,
	messageRO TEXT,
	Type VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS UserWebRights.users (
	user_name VARCHAR(64) NOT NULL PRIMARY KEY,
	user_pass VARCHAR(64),
	customer_name VARCHAR(64)
);

CREATE TABLE IF NOT EXISTS sample_v2.T_AutorizedHosts (Ip VARCHAR(64) NOT NULL);
CREATE TABLE IF NOT EXISTS demo_v2.T_AutorizedHosts (Ip VARCHAR(64) NOT NULL);

-- the library's user, over TCP from this machine
CREATE USER IF NOT EXISTS 'lorvarix'@'127.0.0.1' IDENTIFIED BY 'lorvarix';
CREATE USER IF NOT EXISTS 'lorvarix'@'localhost' IDENTIFIED BY 'lorvarix';
GRANT ALL ON MasterBase_v2.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON UserWebRights.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON gprs_v2.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON Statistics.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON MasterWeb.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON Noc.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON Common.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON Customer.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON sample_v2.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
GRANT ALL ON demo_v2.* TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
-- database.ConnectorManager opens its connections to a server on its `mysql` database
GRANT SELECT ON mysql.time_zone_name TO 'lorvarix'@'127.0.0.1', 'lorvarix'@'localhost';
