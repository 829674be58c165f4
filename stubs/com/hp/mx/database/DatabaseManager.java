/*
 * Stand-in for the host portal's database: JDBC connections to the URL in setting database_url,
 * by default an in-memory H2 database, with the host tables of schema.sql; not part of the plug-in.
 */
package com.hp.mx.database;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;

public class DatabaseManager {
    private static final DatabaseManager DEFAULT = new DatabaseManager();
    private boolean created;

    public static DatabaseManager getDefaultDatabase() {
        return DEFAULT;
    }

    /** who names the caller, for the host's logs. */
    public synchronized Connection getConnection(String who) throws SQLException {
        Connection c = DriverManager.getConnection(GlobalSettings.getProperty("database_url", "jdbc:h2:mem:host;DB_CLOSE_DELAY=-1"));
        if (!created) {
            try (InputStream in = DatabaseManager.class.getResourceAsStream("schema.sql"); Statement s = c.createStatement()) {
                for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).split(";")) {
                    if (sql.trim().length() > 0) {
                        s.execute(sql);
                    }
                }
            } catch (IOException e) {
                throw new SQLException("Cannot read schema.sql", e);
            }
            created = true;
        }
        return c;
    }

    public void releaseConnection(Connection c) throws SQLException {
        if (c != null) {
            c.close();
        }
    }
}
