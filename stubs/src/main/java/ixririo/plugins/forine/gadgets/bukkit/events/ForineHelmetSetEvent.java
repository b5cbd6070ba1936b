// Stand-in for the network's gadgets plug-in (not served): fired when a player puts on a banner as a helmet;
// a listener may set the item that is worn.
package ixririo.plugins.forine.gadgets.bukkit.events;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

import ixririo.plugins.forine.gadgets.bukkit.modules.armory.banners.BannerType;

public class ForineHelmetSetEvent extends Event {

    private final Player player;
    private final Gadgets gadgets;
    private ItemStack item;

    public ForineHelmetSetEvent(Player player, BannerType banner, ItemStack item) {
        this.player = player;
        this.gadgets = new Gadgets(banner);
        this.item = item;
    }

    public Player getPlayer() {
        return player;
    }

    public Gadgets getGadgets() {
        return gadgets;
    }

    public ItemStack getItem() {
        return item;
    }

    public void setItem(ItemStack item) {
        this.item = item;
    }

    public static class Gadgets {

        private final BannerType banner;

        public Gadgets(BannerType banner) {
            this.banner = banner;
        }

        public BannerType getBanner() {
            return banner;
        }
    }
}
