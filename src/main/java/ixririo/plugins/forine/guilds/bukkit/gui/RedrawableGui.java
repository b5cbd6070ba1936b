package ixririo.plugins.forine.guilds.bukkit.gui;

import org.bukkit.entity.Player;

import ixririo.plugins.commons.gui.Gui;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;

/**
 * GUI of a guild that is redrawn when the guild changes; kept in {@link BukkitGuilds#getOpened()} while it is open.
 */
public abstract class RedrawableGui extends Gui {

	protected final String gname;

	public RedrawableGui(Player player, String title, int rows, String gname) {
		super(player, title, rows);

		this.gname = gname;

		BukkitGuilds.getInstance().getOpened().put(player, this);
	}

	public abstract void redraw();

	@Override
	protected void onClose() {
		BukkitGuilds.getInstance().getOpened().remove(player, this);
	}

	public String getGname() {
		return gname;
	}

	public Player getPlayer() {
		return player;
	}

}
