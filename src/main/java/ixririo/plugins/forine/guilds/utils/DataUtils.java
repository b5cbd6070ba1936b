/*
 * Holds one public static string constant, CHANNEL, and no other members.
 */
package ixririo.plugins.forine.guilds.utils;

public class DataUtils {
	public static final String CHANNEL = "ForineGuilds";
}
