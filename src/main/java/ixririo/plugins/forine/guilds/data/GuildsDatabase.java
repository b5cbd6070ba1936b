package ixririo.plugins.forine.guilds.data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import lombok.NonNull;

import ixririo.apps.forine.notifyserver.api.NotifyAPI;
import ixririo.commons.sql.SQLBoilerplate;
import ixririo.plugins.commons.db.SQLConnection;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;

/**
 * Static access to the guilds table; connect must run before any other method.
 */
public class GuildsDatabase {

	private static SQLConnection connection;

	public static void connect(SQLConnection connection) {
		GuildsDatabase.connection = connection;

		try {
			connection.execute(
					SQLBoilerplate.getCreateTableQuery(Guild.class)
			);
		} catch (SQLException e) {
			System.err.println("Can't create guilds table:");
			throw new RuntimeException(e);
		}
	}

	/**
	 * Returns null both when no row matches and when the query fails.
	 */
	public static Guild loadGuildSync(String name) {
		String query = "SELECT * FROM `guilds` WHERE `name`=?;";

		try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
			statement.setString(1, name);
			try (ResultSet set = statement.executeQuery()) {
				if (set.next()) {
					Guild guild = new Guild();
					guild.load(set);
					return guild;
				} else {
					return null;
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();

			return null;
		}
	}

	public static void saveGuildSync(Guild guild) {
		// The query carries the guild's values itself, so no parameters are bound.
		String query = SQLBoilerplate.getInsertOrUpdateQuery(guild);

		try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
			statement.executeUpdate();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Never returns null; a failed query yields the rows read so far, possibly none.
	 */
	public static List<Guild> getAllSync() {
		List<Guild> guilds = new ArrayList<>();

		String query = "SELECT * FROM `guilds`;";

		try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
			try (ResultSet set = statement.executeQuery()) {
				while (set.next()) {
					Guild guild = new Guild();
					guild.load(set);
					guilds.add(guild);
				}
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return guilds;
	}

	/**
	 * The consumer may change the guild; changes are stored and broadcast only when save is true.
	 * A missing guild skips the consumer.
	 */
	public static void viewGuild(@NonNull String name, boolean save, @NonNull Consumer<Guild> consumer) {
		Guild guild = loadGuildSync(name);

		if (guild == null) {
			return;
		}

		consumer.accept(guild);

		if (save) {
			saveGuildSync(guild);
			redrawOther(name, guild);
		}
	}

	/**
	 * Other servers reload the guild from the database on this message, so the save must come
	 * first.
	 */
	public static void redrawOther(@NonNull String name, Guild guild) {
		BukkitGuilds.getInstance().redrawAll(name, guild);

		NotifyAPI.notify("data", new String[] {
				"guilds", "redraw", name
		});
	}

	public static Guild getGuildOf(@NonNull UUID id) {
		return getGuildOf(id, false);
	}

	public static Guild getGuildOf(@NonNull UUID id, boolean checkRequests) {
		return getGuildOf(id, checkRequests, getAllSync());
	}

	/**
	 * The first guild in list order that matches wins; requests count only when checkRequests is
	 * true.
	 */
	public static Guild getGuildOf(@NonNull UUID id, boolean checkRequests, List<Guild> guilds) {
		GPlayerHeader header = new GPlayerHeader(id, null);

		if (guilds != null) {
			for (Guild guild : guilds) {
				if (guild.isOwner(id)
						|| guild.isMember(id)
						|| guild.isManager(id)
						|| (checkRequests && guild.getOutcomingRequests().contains(header))) {
					return guild;
				}
			}
		}
		return null;
	}

	/**
	 * A guild is added once per matching request, so it can appear more than once.
	 */
	public static List<Guild> getInvitesOf(UUID id, String name) {
		List<Guild> guilds = getAllSync();

		if (guilds != null) {
			List<Guild> mine = new ArrayList<>();
			for (Guild guild : guilds) {
				List<GPlayerHeader> requests = guild.getOutcomingRequests();
				for (GPlayerHeader header : requests) {
					if (header.getId().equals(id) || header.getName().equals(name)) {
						mine.add(guild);
					}
				}
			}
			return mine;
		}

		return null;
	}

	public static void deleteGuild(String guild) {
		String query = "DELETE FROM `guilds` WHERE `name`=?;";

		try (PreparedStatement statement = connection.getConnection().prepareStatement(query)) {
			statement.setString(1, guild);
			statement.executeUpdate();
		} catch (SQLException e) {
			// Unlike the other methods here, a failed delete is rethrown.
			throw new RuntimeException(e);
		}
	}

}
