/*
 * Declares the member-limit track as seventeen constants, levels 0 to 16, each registered with
 * UpgradeLevel when the class initializes. Its costs match the coin track, level for level.
 */
package ixririo.plugins.forine.guilds.data.upgrades;

public class UpgradeLevelMaxMembers extends UpgradeLevel {

    /**
     * Level 0 adds no members, and Upgrades starts every instance here.
     */
    public static final UpgradeLevelMaxMembers L_0 = new UpgradeLevelMaxMembers(0,    0,      0);
    public static final UpgradeLevelMaxMembers L_1 = new UpgradeLevelMaxMembers(1,    1000,   3);
    public static final UpgradeLevelMaxMembers L_2 = new UpgradeLevelMaxMembers(2,    3000,   3);
    public static final UpgradeLevelMaxMembers L_3 = new UpgradeLevelMaxMembers(3,    7500,   3);
    public static final UpgradeLevelMaxMembers L_4 = new UpgradeLevelMaxMembers(4,    12500,  3);
    /**
     * Each value is the increase at that level: through L_5 the summary is 4×3 + 4 = 16, giving 10
     * + 16 = 26 members.
     */
    public static final UpgradeLevelMaxMembers L_5 = new UpgradeLevelMaxMembers(5,    18000,  4);
    public static final UpgradeLevelMaxMembers L_6 = new UpgradeLevelMaxMembers(6,    25000,  4);
    public static final UpgradeLevelMaxMembers L_7 = new UpgradeLevelMaxMembers(7,    34000,  4);
    public static final UpgradeLevelMaxMembers L_8 = new UpgradeLevelMaxMembers(8,    50000,  4);
    public static final UpgradeLevelMaxMembers L_9 = new UpgradeLevelMaxMembers(9,    67000,  4);
    public static final UpgradeLevelMaxMembers L_10 = new UpgradeLevelMaxMembers(10,  88000,  4);
    public static final UpgradeLevelMaxMembers L_11 = new UpgradeLevelMaxMembers(11,  110000, 4);
    public static final UpgradeLevelMaxMembers L_12 = new UpgradeLevelMaxMembers(12,  140000, 5);
    public static final UpgradeLevelMaxMembers L_13 = new UpgradeLevelMaxMembers(13,  200000, 5);
    public static final UpgradeLevelMaxMembers L_14 = new UpgradeLevelMaxMembers(14,  270000, 5);
    public static final UpgradeLevelMaxMembers L_15 = new UpgradeLevelMaxMembers(15,  350000, 5);
    /**
     * All values add up to 65, so the top level allows 10 + 65 = 75 members.
     */
    public static final UpgradeLevelMaxMembers L_16 = new UpgradeLevelMaxMembers(16,  500000, 5);

    public UpgradeLevelMaxMembers(int level, int cost, int value) {
        super(level, cost, value);
    }

}
