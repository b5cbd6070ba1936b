/*
 * Builds a Bukkit banner ItemStack from a GuildBanner, using the given name and lore, then copies
 * each pattern and the base colour into its BannerMeta.
 */
package ixririo.plugins.forine.guilds.utils;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.block.banner.Pattern;
import org.bukkit.block.banner.PatternType;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;

public class GuildBannerBukkitBridge {
	public static Object createBukkitItem(GuildBanner b, String name, String[] lore) { //Convert to Bukkit objects
		// Refuses an empty banner before any item is created.
		if (b.isEmpty())
			throw new IllegalStateException("This banner is empty");
		
		ItemStack banner = ItemUtils.getItem(Material.BANNER, name, lore);

		BannerMeta meta = (BannerMeta) banner.getItemMeta();
		
		List<Pattern> bukkitPatterns = new ArrayList<Pattern>();
		
		// Patterns are added in the GuildBanner's order, so later ones are drawn over earlier
		// ones.
		for (GuildBanner.GuildBannerPattern p : b.getPatterns())
			bukkitPatterns.add(new Pattern(DyeColor.getByData(p.getColor()), PatternType.getByIdentifier(p.getPattern())));
		
		meta.setPatterns(bukkitPatterns);
		meta.setBaseColor(DyeColor.getByData(b.getBase()));
		
		// getItemMeta returns a copy, so the edited meta must be set back or the patterns and
		// colour are lost.
		banner.setItemMeta(meta);
		
		return banner;
	}
}
