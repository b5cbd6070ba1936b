// Stand-in for the maker's SQLConnectionAPI plug-in (not served): opens a JDBC connection to MySQL/MariaDB.
// Where it connects is a setting: the system properties forine.db.url, forine.db.user, forine.db.password, else the
// environment FORINE_DB_URL, FORINE_DB_USER, FORINE_DB_PASSWORD, else the database forine on this machine.
package ixririo.plugins.forine.sql.api;

import java.sql.DriverManager;
import java.sql.SQLException;

import ixririo.plugins.commons.db.SQLConnection;

public class SQLConnectionAPI {

    public static SQLConnection getConnection(Object plugin) {
        try {
            return new SQLConnection(DriverManager.getConnection(setting("url", "jdbc:mariadb://localhost:3306/forine"),
                    setting("user", "forine"), setting("password", "forine")));
        } catch (SQLException e) {
            throw new IllegalStateException("Can't connect to the database", e);
        }
    }

    private static String setting(String name, String otherwise) {
        String value = System.getProperty("forine.db." + name, System.getenv("FORINE_DB_" + name.toUpperCase()));
        return value == null ? otherwise : value;
    }
}
