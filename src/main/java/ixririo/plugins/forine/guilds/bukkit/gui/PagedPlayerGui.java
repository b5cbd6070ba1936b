package ixririo.plugins.forine.guilds.bukkit.gui;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Collectors;

import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.inventory.InventoryClickEvent;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.messaging.PlayerHeader;
import ixririo.plugins.commons.messaging.PlayerSkinAndStatusBukkitSide;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;

/**
 * GUI that displays players with pagination.
 */
public abstract class PagedPlayerGui extends RedrawableGui {

	protected int page;

	private final Map<UUID, Integer> skullSlots;

	private final Map<Integer, GPlayerHeader> headerSlots;

	private final PlayerSkinAndStatusBukkitSide.PlayerDataListener dataListener;

	public PagedPlayerGui(Player player, String title, int rows, String name, int page) {
		super(player, title, rows, name);

		this.skullSlots = new HashMap<>();
		this.headerSlots = new HashMap<>();

		this.page = page;

		this.redraw();

		// Reacts only to updates for this viewer and for players currently shown, so it redraws
		// one icon instead of the whole page.
		this.dataListener = (p, uuid, skin, online) -> {
			if (p != player || !this.skullSlots.containsKey(uuid)) return;

			int slot = this.skullSlots.get(uuid);

			GPlayerHeader header = headerSlots.get(slot);

			// A missing skin, either null or the literal "null", falls back to the player's name
			// as the texture.
			if ((skin == null) || skin.equals("null"))
				skin = header.getName();

			header.setTexture(skin);

			// An update can turn the online flag on but never turns it off.
			if (!header.isOnline())
				header.setOnline(online);

			// The guild is fetched again so the icon is built from current guild data.
			GuildsDatabase.viewGuild(name, false, guild -> drawPlayer(guild, header, slot));
		};

		BukkitGuilds.getInstance().getDataListeners().add(this.dataListener);
	}

	private void drawPlayer(Guild guild, GPlayerHeader header, int slot) {
		// Both maps are filled here so the listener can find the slot by UUID and then the header
		// by that slot.
		this.skullSlots.put(header.getId(), slot);

		this.headerSlots.put(slot, header);

		this.add(ItemUtils.assignOwner(this.getPlayerIcon(guild, header), header.getTexture()), slot,
			e -> this.onPlayerClick(e, header));
	}

	/**
	 * Called when player clicks player icon GUI.
	 * 
	 * @param event Click event.
	 * @param header PlayerHeader representing player.
	 */
	protected abstract void onPlayerClick(InventoryClickEvent event, GPlayerHeader header);

	/**
	 * Icon that will be shown as player icon.
	 * 
	 * @param guild {@link Guild} that player is in.
	 * @param header Player display data.
	 * @return Skull item stack.
	 */
	protected abstract ItemStack getPlayerIcon(Guild guild, GPlayerHeader header);

	/**
	 * @param guild Guild to show players of.
	 * @return List of player's display data.
	 */
	protected abstract List<GPlayerHeader> getPlayers(Guild guild);

	/**
	 * Returns slot index (0 to 44) from which player icons will be shown.
	 * Can be overridden to change GUI design.
	 * 
	 * @return Zero by default.
	 */
	protected int getStartSlot() {
		return 0;
	}

	@Override
	public void redraw() {
		GuildsDatabase.viewGuild(this.gname, false, guild -> {
			List<GPlayerHeader> players = this.getPlayers(guild);

			this.sendPlayerInfoRequest(players);

			// With the default start slot 0 a page holds 45 players; with start slot 9 it holds
			// 36.
			int pageSize = 45 - this.getStartSlot();
			// For example, 0 players gives 1 page, 44 gives 1, and 45 gives 2. The count is never
			// below 1, so the clamp below never sets page to -1.
			int pages = players.size() / pageSize + 1;

			// Pulls the page back if the list shrank since the last draw.
			if (this.page >= pages)
				this.page = pages - 1;

			if (this.page < pages - 1) {
				this.add(ItemUtils.getItem(Material.ARROW, "§eВперёд"), Utils.toSlot(6, 5), event -> {
					this.page++;
					this.redraw();
				});
			} else {
				// Null clears the slot so no forward arrow is left from an earlier draw.
				this.add(null, Utils.toSlot(6, 5));
			}

			if (this.page > 0) {
				this.add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(2, 5), event -> {
					this.page--;
					this.redraw();
				});
			} else {
				this.add(null, Utils.toSlot(2, 5));
			}

			// Cleared before drawing so the listener ignores players from the previous page.
			this.skullSlots.clear();
			this.headerSlots.clear();

			// Index of this page's first player: page 2 with 45 per page starts at 90.
			int i = this.page * pageSize;

			for (int slot = this.getStartSlot(); slot < 45; slot++) {
				// slots 0-44 hold player icons, the bottom row holds navigation
				if (i < players.size()) {
					GPlayerHeader header = players.get(i++);

					this.drawPlayer(guild, header, slot);
				} else {
					this.add(null, slot);
				}
			}
		});
	}

	private void sendPlayerInfoRequest(List<GPlayerHeader> players) {
		PlayerSkinAndStatusBukkitSide.bukkitSendRequest(this.player,
			players.stream().map(h -> new PlayerHeader(h.getId(), h.getName())).collect(Collectors.toList()));
	}

	@Override
	protected final void onClose() {
		super.onClose();

		// Removed on close so a closed GUI stops receiving skin updates.
		BukkitGuilds.getInstance().getDataListeners().remove(this.dataListener);
	}
}
