/*
 * Declares the coin-limit track as seventeen constants, levels 0 to 16, each giving level, cost
 * and value. Creating them during class initialization registers every level with UpgradeLevel.
 */
package ixririo.plugins.forine.guilds.data.upgrades;

public class UpgradeLevelMaxCoins extends UpgradeLevel {

    /**
     * L_0 adds nothing and is the default in Upgrades.
     */
    public static final UpgradeLevelMaxCoins L_0 = new UpgradeLevelMaxCoins(0,      0,      0);
    public static final UpgradeLevelMaxCoins L_1 = new UpgradeLevelMaxCoins(1,      1000,   1000);
    public static final UpgradeLevelMaxCoins L_2 = new UpgradeLevelMaxCoins(2,      3000,   1000);
    public static final UpgradeLevelMaxCoins L_3 = new UpgradeLevelMaxCoins(3,      7500,   1000);
    public static final UpgradeLevelMaxCoins L_4 = new UpgradeLevelMaxCoins(4,      12500,  1000);
    /**
     * Value is the amount added at that level, not a running total. Through L_5 the summary is
     * 4×1000 + 2000 = 6000, so Upgrades reports 11000 coins per day.
     */
    public static final UpgradeLevelMaxCoins L_5 = new UpgradeLevelMaxCoins(5,      18000,  2000);
    public static final UpgradeLevelMaxCoins L_6 = new UpgradeLevelMaxCoins(6,      25000,  2000);
    public static final UpgradeLevelMaxCoins L_7 = new UpgradeLevelMaxCoins(7,      34000,  2000);
    public static final UpgradeLevelMaxCoins L_8 = new UpgradeLevelMaxCoins(8,      50000,  2000);
    public static final UpgradeLevelMaxCoins L_9 = new UpgradeLevelMaxCoins(9,      67000,  3000);
    public static final UpgradeLevelMaxCoins L_10 = new UpgradeLevelMaxCoins(10,    88000,  3000);
    public static final UpgradeLevelMaxCoins L_11 = new UpgradeLevelMaxCoins(11,    110000, 3000);
    public static final UpgradeLevelMaxCoins L_12 = new UpgradeLevelMaxCoins(12,    140000, 4000);
    public static final UpgradeLevelMaxCoins L_13 = new UpgradeLevelMaxCoins(13,    200000, 4000);
    public static final UpgradeLevelMaxCoins L_14 = new UpgradeLevelMaxCoins(14,    270000, 4000);
    public static final UpgradeLevelMaxCoins L_15 = new UpgradeLevelMaxCoins(15,    350000, 5000);
    /**
     * The values of all levels add up to 45000, for a maximum of 50000 coins per day.
     */
    public static final UpgradeLevelMaxCoins L_16 = new UpgradeLevelMaxCoins(16,    500000, 7000);

    public UpgradeLevelMaxCoins(int level, int cost, int value) {
        super(level, cost, value);
    }

}
