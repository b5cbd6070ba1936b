/*
 * Builds a six-row banner editor that switches between two screens: one picks a dye color, the
 * other picks a pattern layer. Slot 4 shows the banner being built, and clicking it closes the
 * inventory and hands that item to the callback. Each choice icon holds its own copy of the banner
 * meta, and clicking it opens a new editor on the other screen with that copy. A pattern is added
 * in black, so the color screen that follows recolors that newest layer.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.banner;

import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;
import org.bukkit.inventory.meta.ItemMeta;

import ixririo.plugins.commons.gui.Gui;

/**
 * GUI for creating banners.
 */
public class BannerCreatorGui extends Gui {

	public static final String TITLE_COLOR = "Выберите цвет";
	public static final String TITLE_PATTERN = "Выберите слой";

	public BannerCreatorGui(Player player, Consumer<ItemStack> callback) {
		this(player, white(), true, callback);
	}

	public BannerCreatorGui(Player player, BannerMeta banner, boolean selectColor, Consumer<ItemStack> callback) {
		super(player, selectColor ? TITLE_COLOR : TITLE_PATTERN, 6);

		final ItemStack current = new ItemStack(Material.BANNER);

		ItemMeta meta = banner.clone();
		meta.setDisplayName("§eУстановить этот баннер");
		current.setItemMeta(meta);

		this.add(current, 4, e -> {
			player.closeInventory();
			callback.accept(current);
		});

		if (selectColor) {
			int x = 2, y = 1;

			for (int data = 0; data < 16; data++) {
				// A fresh copy per icon keeps one choice from changing the passed banner or the
				// other icons.
				BannerMeta select = cloneMeta(banner);
				select.setDisplayName("§eВыбрать этот цвет");

				DyeColor color = DyeColor.values()[data];

				// With no layers yet the color sets the base; otherwise the last layer is removed
				// and re-added with the same pattern in the new color, so it stays last.
				if (select.getPatterns().size() == 0) {
					select.setBaseColor(color);
				} else {
					int index = select.getPatterns().size() - 1;

					Pattern pattern = select.getPattern(index);
					select.removePattern(index);
					select.addPattern(new Pattern(color, pattern.getPattern()));
				}

				ItemStack icon = new ItemStack(Material.BANNER);
				icon.setItemMeta(select);

				this.add(icon, toSlot(x, y), e -> new BannerCreatorGui(player, select, false, callback));

				// Fills columns 2 to 6 of rows 1 to 3, which holds 15 colors; the 16th wraps to
				// column 4 of row 4.
				if (++x == 7) {
					x = 2;
					if (++y == 4) {
						x = 4;
					}
				}
			}
		} else {
			int x = 0, y = 1;

			for (PatternType type : PatternType.values()) {
				BannerMeta select = cloneMeta(banner);
				select.addPattern(new Pattern(DyeColor.BLACK, type));
				select.setDisplayName("§eВыбрать этот слой");

				ItemStack icon = new ItemStack(Material.BANNER);
				icon.setItemMeta(select);

				this.add(icon, toSlot(x, y), e -> new BannerCreatorGui(player, select, true, callback));

				// After four full rows of nine, any remaining patterns continue in row 5 from
				// column 3.
				if (++x == 9) {
					x = 0;
					if (++y == 5) {
						x = 3;
					}
				}
			}
		}
	}

	/**
	 * Copies only base color and layers, in order, into a new meta; the display name is not
	 * carried over.
	 */
	private static BannerMeta cloneMeta(BannerMeta from) {
		@SuppressWarnings("deprecation")
		BannerMeta meta = (BannerMeta) Bukkit.getItemFactory().getItemMeta(Material.BANNER);
		meta.setBaseColor(from.getBaseColor());

		for (Pattern pattern : from.getPatterns()) {
			meta.addPattern(new Pattern(pattern.getColor(), pattern.getPattern()));
		}

		return meta;
	}

	@SuppressWarnings("deprecation")
	private static BannerMeta white() {
		BannerMeta meta = (BannerMeta) Bukkit.getItemFactory().getItemMeta(Material.BANNER);
		meta.setBaseColor(DyeColor.WHITE);

		return meta;
	}

}
