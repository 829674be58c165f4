-- Stand-in for the host database: the host tables that the plug-in reads.
CREATE TABLE IF NOT EXISTS CIM_Chassis (NodeID INT, SnapshotID BIGINT, SerialNumber VARCHAR(64),
    Model VARCHAR(128), Version VARCHAR(64), dc_SystemName VARCHAR(255));
CREATE TABLE IF NOT EXISTS CIM_Rack (NodeID INT, SnapshotID BIGINT);
CREATE TABLE IF NOT EXISTS devices (MxGUID VARCHAR(32), Name VARCHAR(255), fulldnsname VARCHAR(255));
CREATE TABLE IF NOT EXISTS CIM_Processor (NodeID INT, Name VARCHAR(255), CurrentClockSpeed INT);
CREATE TABLE IF NOT EXISTS CIM_LogicalDisk (NodeID INT, Name VARCHAR(64));
