// Stand-in for the network's settings plug-in (not served): players' settings in the table `settings` of
// MySQL/MariaDB; a player without a row has the defaults (guild invites allowed).
package ixririo.plugins.forine.settings.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.UUID;
import java.util.function.Predicate;

import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.sql.api.SQLConnectionAPI;

public class SettingsDatabase {

    private static SQLConnection connection;

    /** Hands the player's settings to the callback and keeps them when it returns true. */
    public static synchronized void modifySettings(UUID id, Predicate<PlayerSettings> callback) {
        try {
            if (connection == null) {
                connection = SQLConnectionAPI.getConnection(null);
                connection.execute("CREATE TABLE IF NOT EXISTS `settings` (`id` VARCHAR(36) PRIMARY KEY, `guilds` BOOLEAN)");
            }
            PlayerSettings settings = new PlayerSettings();
            try (PreparedStatement select = connection.getConnection().prepareStatement("SELECT `guilds` FROM `settings` WHERE `id`=?")) {
                select.setString(1, id.toString());
                try (ResultSet set = select.executeQuery()) {
                    if (set.next()) settings.setGuilds(set.getBoolean("guilds"));
                }
            }
            if (callback.test(settings)) {
                try (PreparedStatement save = connection.getConnection().prepareStatement("REPLACE INTO `settings` VALUES (?, ?)")) {
                    save.setString(1, id.toString());
                    save.setBoolean(2, settings.isGuilds());
                    save.executeUpdate();
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }
}
