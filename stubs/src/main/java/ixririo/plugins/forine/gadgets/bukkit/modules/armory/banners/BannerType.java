// Stand-in for the network's gadgets plug-in (not served): the banners a player may wear; BANNER_41 is the guild's.
package ixririo.plugins.forine.gadgets.bukkit.modules.armory.banners;

public enum BannerType {
    BANNER_41
}
