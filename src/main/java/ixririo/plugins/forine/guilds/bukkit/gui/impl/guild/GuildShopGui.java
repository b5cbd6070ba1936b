/*
 * Builds a guild shop inventory in which a player spends their personal guild points on rewards. A
 * case, experience, coins of every balance type and a booster cost 7 points each; the guild MOTD,
 * tag and banner cost 25, 60 and 140 points and are sold to the guild owner only. redraw reads the
 * guild once and lays out every button from that snapshot, deciding from the points seen then
 * whether each button gets a click action. Each click action loads the guild again with the true
 * flag and charges through pay, which checks the points held at that moment, so a button drawn as
 * affordable can still refuse the purchase.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.guild;

import org.bukkit.DyeColor;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.BannerMeta;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.gui.ClickAction;
import ixririo.plugins.forine.boosters.bukkit.data.BoosterType;
import ixririo.plugins.forine.boosters.bukkit.data.PlayerBoosters;
import ixririo.plugins.forine.boosters.bukkit.data.boosters.BoostersDatabase;
import ixririo.plugins.forine.cases.ForineCases;
import ixririo.plugins.forine.eco.bukkit.ForineEco;
import ixririo.plugins.forine.eco.bukkit.data.BalanceType;
import ixririo.plugins.forine.exp.bukkit.ForineExp;
import ixririo.plugins.forine.guilds.bukkit.gui.RedrawableGui;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;

public class GuildShopGui extends RedrawableGui {

    /**
     * The back button is added once here, at column 2 of row 5, and leads to the guild root menu
     * at page 0; redraw does not add it again.
     */
    public GuildShopGui(Player player, String gname) {
        super(player, "Магазин гильдии", 6, gname);

        add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(2, 5), e -> new GuildRootGui(player, gname, 0));
        redraw();
    }

    @Override
    public void redraw() {
        // Read with the false flag: this pass only draws, and every change to the guild happens in
        // the click callbacks, which pass true.
        GuildsDatabase.viewGuild(gname, false, guild -> {
            addChestButton(guild);

            addExpButton(guild);

            addCoinsButton(guild);

            addBoosterButton(guild);

            // The MOTD, tag and banner slots (columns 5 to 7 of row 1) are offered only to the
            // owner, and other members get an inert unavailable marker in the same slot. For the
            // owner, a non-null value means it was already bought and is changed in the settings
            // instead.
            if (guild.isOwner(player.getUniqueId())) {
                if (guild.getMotd() == null) {
                    addMotdButton(guild);
                } else {
                    add(ItemUtils.getItem(Material.INK_SACK, 8, "§eУже куплено", "§7Изменить MOTD можно в настройках"), Utils.toSlot(5, 1));
                }
            } else {
                add(ItemUtils.getItem(Material.INK_SACK, 8, "§cНедоступно"), Utils.toSlot(5, 1));
            }

            if (guild.isOwner(player.getUniqueId())) {
                if (guild.getTag() == null) {
                    addTagButton(guild);
                } else {
                    add(ItemUtils.getItem(Material.INK_SACK, 8, "§eУже куплено", "§7Изменить тег можно в настройках"), Utils.toSlot(6, 1));
                }
            } else {
                add(ItemUtils.getItem(Material.INK_SACK, 8, "§cНедоступно"), Utils.toSlot(6, 1));
            }

            if (guild.isOwner(player.getUniqueId())) {
                if (guild.getBanner() == null) {
                    addBannerButton(guild);
                } else {
                    ItemStack item;
                    // An empty banner is shown as a plain banner icon; otherwise the banner builds
                    // its own item carrying the already-bought text.
                    if (guild.getBanner().isEmpty()) {
                        item = ItemUtils.getItem(Material.BANNER, "§eУже куплено", "§7Настроить флаг можно в настройках");
                    } else {
                        item = (ItemStack) guild.getBanner().getItem("§eУже куплено", "§7Изменить флаг можно в настройках");
                    }
                    add(item, Utils.toSlot(7, 1));
                }
            } else {
                add(ItemUtils.getItem(Material.INK_SACK, 8, "§cНедоступно"), Utils.toSlot(7, 1));
            }

            // The points counter uses the same snapshot as the buttons, so it matches the
            // affordability they show.
            int points = guild.getPointsOf(player.getUniqueId());
            add(ItemUtils.getItem(Material.GOLD_INGOT, "§eОчки гильдии", "§7У вас §f" + Utils.numeralInCase(points, "очко", "очка", "очков")), Utils.toSlot(4, 5));
        });
    }

    /**
     * The four 7-point rewards share one shape: lore and action are decided from the drawn points,
     * and the charge is checked again at click time through pay. With 3 points the lore says 4
     * points are missing and no click action is built.
     */
    private void addChestButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 7) {
            lore = "§aМожно купить за 7 очков";
            action = e -> {
                // The guild is loaded anew on click, and pay charges this fresh g rather than the
                // guild the screen was drawn from.
                GuildsDatabase.viewGuild(gname, true, g -> {
                    if (pay(g, 7)) {
                        ForineCases.getInstance().giveCaseAsync(player, ForineCases.getDefaultType());
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (7 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.ENDER_CHEST, "§e1 Сундук удачи", lore), Utils.toSlot(1, 1), action);
    }

    private void addExpButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 7) {
            lore = "§aМожно купить за 7 очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    if (pay(g, 7)) {
                        ForineExp.giveExp(player, 2500);
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (7 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.EXP_BOTTLE, "§e2500 опыта", lore), Utils.toSlot(2, 1), action);
    }

    private void addCoinsButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 7) {
            lore = "§aМожно купить за 7 очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    if (pay(g, 7)) {
                        // One call per BalanceType, so each balance type receives 1000.
                        for (BalanceType type : BalanceType.values()) {
                            ForineEco.giveCoins(player, type, 1000);
                        }
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (7 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.DOUBLE_PLANT, "§e1000 монет", lore), Utils.toSlot(3, 1), action);
    }

    private void addBoosterButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 7) {
            lore = "§aМожно купить за 7 очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    // Boosters are fetched before paying and the null check comes first in the
                    // condition, so when they cannot be loaded no points are taken.
                    PlayerBoosters boosters = BoostersDatabase.getBoosters(player.getUniqueId(), player.getName());
                    if (boosters != null && pay(g, 7)) {
                        boosters.givePersonalBoosters(BoosterType.TYPE_2_2, 1);
                        boosters.save();
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (7 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.GLASS_BOTTLE, "§eБустер x2 на 2 часа", lore), Utils.toSlot(4, 1), action);
    }

    private void addMotdButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 25) {
            lore = "§aМожно купить за 25 очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    // The null check is repeated on the freshly loaded guild, so a second click on
                    // a button drawn before the purchase does not charge again; an empty array
                    // marks the MOTD as bought.
                    if (g.getMotd() == null && pay(g, 25)) {
                        g.setMotd(new String[0]);
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (25 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.SIGN, "§eMOTD гильдии", lore), Utils.toSlot(5, 1), action);
    }

    private void addTagButton(Guild guild) {
        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= 60) {
            lore = "§aМожно купить за 60 очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    // Same guard as the MOTD: only a still-null tag is charged for, and an empty
                    // string marks it as bought.
                    if (g.getTag() == null && pay(g, 60)) {
                        g.setTag("");
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (60 - points) + " очков";
        }

        add(ItemUtils.getItem(Material.NAME_TAG, "§eТэг гильдии", lore), Utils.toSlot(6, 1), action);
    }

    private void addBannerButton(Guild guild) {
        // cost is kept in one local so the check, the lore and the charge use the same number;
        // with 100 points the lore shows 40 missing.
        int cost = 140;

        ClickAction action = null;

        int points = guild.getPointsOf(player.getUniqueId());

        String lore;
        if (points >= cost) {
            lore = "§aМожно купить за " + cost + " очков";
            action = e -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    // Same guard again: only a still-null banner is charged for, and an empty
                    // GuildBanner marks it as bought.
                    if (g.getBanner() == null && pay(g, cost)) {
                        g.setBanner(new GuildBanner(""));
                    }
                });
            };
        } else {
            lore = "§cНе хватает " + (cost - points) + " очков";
        }

        ItemStack icon = ItemUtils.getItem(Material.BANNER, "§eФлаг гильдии", lore);
        // The base color is set on the BannerMeta, which has to be written back with setItemMeta
        // before the icon shows it.
        BannerMeta meta = (BannerMeta) icon.getItemMeta();
        meta.setBaseColor(DyeColor.RED);
        icon.setItemMeta(meta);

        add(icon, Utils.toSlot(7, 1), action);
    }

    /**
     * Takes the cost from the player's points as they are in the guild now, not as the shop was drawn.
     *
     * @return false, and nothing taken, when the player has fewer points
     */
    private boolean pay(Guild guild, int cost) {
        int points = guild.getPointsOf(player.getUniqueId());
        if (points < cost) {
            return false;
        }
        // Because of the check above, the stored points stay at zero or more after the
        // subtraction.
        guild.setPointsOf(player.getUniqueId(), points - cost);
        return true;
    }

}
