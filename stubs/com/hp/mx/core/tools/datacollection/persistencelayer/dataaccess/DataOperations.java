/* Stand-in for the host portal's data collection reader over the host database; not part of the plug-in. */
package com.hp.mx.core.tools.datacollection.persistencelayer.dataaccess;

import com.hp.mx.core.tools.datacollection.persistencelayer.databean.CIM_Chassis;
import com.hp.mx.database.DatabaseManager;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class DataOperations {
    /** The CIM_Chassis rows with the bean's serial number, of its snapshot unless that is -1. */
    public Object[] read(Object bean) throws SQLException {
        CIM_Chassis key = (CIM_Chassis) bean;
        long snapshot = key.getSnapshotID() == null ? -1 : key.getSnapshotID();
        List<CIM_Chassis> rows = new ArrayList<>();
        Connection c = DatabaseManager.getDefaultDatabase().getConnection("DataOperations.read");
        try (PreparedStatement ps = c.prepareStatement("SELECT Model, Version FROM CIM_Chassis WHERE SerialNumber = ?"
                + (snapshot == -1 ? "" : " AND SnapshotID = ?"))) {
            ps.setString(1, key.getSerialNumber());
            if (snapshot != -1) {
                ps.setLong(2, snapshot);
            }
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    CIM_Chassis row = new CIM_Chassis();
                    row.setSerialNumber(key.getSerialNumber());
                    row.setModel(rs.getString(1));
                    row.setVersion(rs.getString(2));
                    rows.add(row);
                }
            }
        } finally {
            DatabaseManager.getDefaultDatabase().releaseConnection(c);
        }
        return rows.toArray();
    }
}
