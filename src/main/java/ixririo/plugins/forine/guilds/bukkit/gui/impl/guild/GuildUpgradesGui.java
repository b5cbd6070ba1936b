/*
 * Shows the guild's three upgrade tracks (maximum members, maximum daily coin income, daily guild
 * points) as rows of level icons and lets the owner buy the next level with coins from the guild
 * bank. redraw reads one guild snapshot, adds a header icon per track and hands each track to
 * generateRow together with a Runnable that performs the purchase. The purchase reloads the guild
 * with the true flag. It checks that the track has not moved since the screen was drawn and that
 * the bank still covers the cost, then applies the level, takes the coins and announces the new
 * level through sendLevelMessage.
 */
package ixririo.plugins.forine.guilds.bukkit.gui.impl.guild;

import org.bukkit.Material;
import org.bukkit.entity.Player;

import ixririo.plugins.commons.ItemUtils;
import ixririo.plugins.commons.Utils;
import ixririo.plugins.commons.gui.ClickAction;
import ixririo.plugins.forine.eco.bukkit.ForineEco;
import ixririo.plugins.forine.guilds.bukkit.BukkitGuilds;
import ixririo.plugins.forine.guilds.bukkit.gui.RedrawableGui;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;
import ixririo.plugins.forine.guilds.data.Guild;
import ixririo.plugins.forine.guilds.data.GuildsDatabase;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevel;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxCoins;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxMembers;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelPoints;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;
import ixririo.plugins.forine.guilds.utils.DataUtils;

public class GuildUpgradesGui extends RedrawableGui {

    public GuildUpgradesGui(Player player, String gname) {
        super(player, "Улучшение гильдии", 6, gname);

        add(ItemUtils.getItem(Material.ARROW, "§eНазад"), Utils.toSlot(2, 5), e -> new GuildRootGui(player, gname, 0));
        redraw();
    }

    @Override
    public void redraw() {
        GuildsDatabase.viewGuild(gname, false, guild -> {
            Upgrades upgrades = guild.getUpgrades();

            // The /16 and /8 maxima written here are separate from the size passed to generateRow
            // and must be changed together with it.
            add(ItemUtils.getItem(Material.SKULL_ITEM, 3, "§eМаксимальное кол-во участников",
                    "§7Текущий уровень: §f" + upgrades.getMembers().getLevel() + "/" + 16,
                    "§f" + upgrades.getMaxMembers() + " игроков"), Utils.toSlot(0, 0));
            // Tracks start at rows 0, 2 and 4 because a 16-level track wraps onto the following
            // row; the 8-level points track fits in row 4, leaving row 5 for the back button and
            // the bank total.
            generateRow(guild, 0, 16, upgrades.getMembers(), () -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    // The == compares the level object the guild holds now with the one captured
                    // at draw time, so a click is ignored when the guild now holds a different
                    // level object for that track, for example after another purchase.
                    if (g.getUpgrades().getMembers() == upgrades.getMembers() && g.getCoins() >= upgrades.getMembers().next().getCost()) {
                        g.getUpgrades().setMembers((UpgradeLevelMaxMembers) upgrades.getMembers().next());
                        g.setCoins(g.getCoins() - upgrades.getMembers().next().getCost());

                        sendLevelMessage(g);
                    }
                });
            });

            add(ItemUtils.getItem(Material.EMERALD, "§eМаксимальный доход за день",
                    "§7Текущий уровень: §f" + upgrades.getCoins().getLevel() + "/" + 16,
                    "§f" + upgrades.getMaxCoinsPerDay() + " монет"), Utils.toSlot(0, 2));
            generateRow(guild, 2, 16, upgrades.getCoins(), () -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    if (g.getUpgrades().getCoins() == upgrades.getCoins() && g.getCoins() >= upgrades.getCoins().next().getCost()) {
                        g.getUpgrades().setCoins((UpgradeLevelMaxCoins) upgrades.getCoins().next());
                        g.setCoins(g.getCoins() - upgrades.getCoins().next().getCost());

                        sendLevelMessage(g);
                    }
                });
            });

            add(ItemUtils.getItem(Material.EXP_BOTTLE, "§eОчков гильдии в день",
                    "§7Текущий уровень: §f" + upgrades.getPoints().getLevel() + "/" + 8,
                    "§f" + upgrades.getGuildPointsPerDay() + " очков"), Utils.toSlot(0, 4));
            generateRow(guild, 4, 8, upgrades.getPoints(), () -> {
                GuildsDatabase.viewGuild(gname, true, g -> {
                    if (g.getUpgrades().getPoints() == upgrades.getPoints() && g.getCoins() >= upgrades.getPoints().next().getCost()) {
                        g.getUpgrades().setPoints((UpgradeLevelPoints) upgrades.getPoints().next());
                        g.setCoins(g.getCoins() - upgrades.getPoints().next().getCost());

                        sendLevelMessage(g);
                    }
                });
            });

            // The bank total shown here is the coin amount every level price in the rows is
            // compared with.
            add(ItemUtils.getItem(Material.GOLD_INGOT, "§eЗолото", "§7В банке гильдии §f" + Utils.numeralInCase(guild.getCoins(), "монета", "монеты", "монет")), Utils.toSlot(4, 5));
        });
        player.updateInventory();
    }

    private void sendLevelMessage(Guild guild) {
        // The payload is "level^", the guild's upgrade level, then the owner, member and manager
        // names, each preceded by '/'. For level 5, owner A and member B it reads level^5/A/B.
        StringBuilder arg = new StringBuilder("level^").append(guild.getUpgrades().getLevel()).append('/').append(guild.getOwner().getName());
        for (GPlayerHeader header : guild.getMembers()) {
            arg.append('/').append(header.getName());
        }
        for (GPlayerHeader header : guild.getManagers()) {
            arg.append('/').append(header.getName());
        }
        // Sent through this player's connection on DataUtils.CHANNEL; getBytes with no argument
        // encodes with the platform default charset.
        player.sendPluginMessage(BukkitGuilds.getInstance(), DataUtils.CHANNEL, arg.toString().getBytes());
    }

    /**
     * Lays out size level icons for one track, starting at column 1 of row y, eight per row. With
     * currentLevel 3, level 4 is the one on offer, levels 5 and up read not bought and levels 1 to
     * 3 read bought. Only the owner with enough coins gets a click action, and only on that single
     * icon.
     */
    private void generateRow(Guild guild, int y, int size, UpgradeLevel current, Runnable onBuy) {
        int x = 1;
        int currentLevel = current.getLevel();

        for (int i = 0; i < size; i++) {
            int slot = Utils.toSlot(x, y);
            int level = i + 1;

            String lore;
            String after = null;
            ClickAction action = null;
            int data;

            // data selects the stained clay variant for each state: 13 affordable, 4 too
            // expensive, 14 not bought, 5 bought.
            if (currentLevel + 1 == level) {
                UpgradeLevel next = current.next();

                if (player.getUniqueId().equals(guild.getOwner().getId())) {
                    if (guild.getCoins() >= next.getCost()) {
                        data = 13;
                        lore = "§7Можно купить за §a" + ForineEco.coinsInCase(next.getCost());
                        action = e -> onBuy.run();
                    } else {
                        data = 4;
                        // Shortfall example: a cost of 500 with 320 in the bank shows 180 coins
                        // missing.
                        lore = "§7Не хватает §c" + Utils.numeralInCase(next.getCost() - guild.getCoins(), "монета", "монеты", "монет");
                    }
                } else {
                    data = 14;
                    lore = "§cНе куплено";
                }
            } else if (level > currentLevel) {
                data = 14;
                lore = "§cНе куплено";
            } else {
                data = 5;
                lore = "§aКуплено";
            }

            UpgradeLevel levelObject;
            // Each icon looks up the value of its own level from the same upgrade class as the
            // current level; any other UpgradeLevel subclass is rejected.
            if (current instanceof UpgradeLevelMaxMembers) {
                levelObject = UpgradeLevel.get(UpgradeLevelMaxMembers.class, level);
            } else if (current instanceof UpgradeLevelMaxCoins) {
                levelObject = UpgradeLevel.get(UpgradeLevelMaxCoins.class, level);
            } else if (current instanceof UpgradeLevelPoints) {
                levelObject = UpgradeLevel.get(UpgradeLevelPoints.class, level);
            } else {
                throw new IllegalArgumentException("for level " + current);
            }

            String items;
            if (levelObject instanceof UpgradeLevelMaxMembers) {
                items = Utils.selectCase(levelObject.getValue(), "игрок", "игрока", "игроков");
            } else if (levelObject instanceof UpgradeLevelMaxCoins) {
                items = Utils.selectCase(levelObject.getValue(), "монета", "монеты", "монет");
            } else {
                // A null lookup fails both instanceof tests and ends here, so it is reported as a
                // NullPointerException on every track.
                if (levelObject == null) {
                    throw new NullPointerException();
                }
                items = Utils.selectCase(levelObject.getValue(), "очко", "очка", "очков");
            }
            after = "§7+" + levelObject.getValue() + " " + items;

            add(ItemUtils.getItem(Material.STAINED_CLAY, data, "§eУровень " + level, lore, after), slot, action);

            // After column 8 the cursor returns to column 1 one row down, so level 9 sits at
            // column 1 of row y+1.
            x++;
            if (x == 9) {
                x = 1;
                y++;
            }
        }
    }

}
