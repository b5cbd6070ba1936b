/*
 * Declares the points track with only nine levels, 0 to 8, so a stored points level above 8 finds
 * no instance.
 */
package ixririo.plugins.forine.guilds.data.upgrades;

public class UpgradeLevelPoints extends UpgradeLevel {

    public static final UpgradeLevelPoints L_0 = new UpgradeLevelPoints(0,      0,  0);
    public static final UpgradeLevelPoints L_1 = new UpgradeLevelPoints(1,      2500,   1);
    public static final UpgradeLevelPoints L_2 = new UpgradeLevelPoints(2,      5000,   1);
    public static final UpgradeLevelPoints L_3 = new UpgradeLevelPoints(3,      10000,  1);
    public static final UpgradeLevelPoints L_4 = new UpgradeLevelPoints(4,      20000,  1);
    public static final UpgradeLevelPoints L_5 = new UpgradeLevelPoints(5,      40000,  1);
    /**
     * From L_6 on, each level adds 2 instead of 1.
     */
    public static final UpgradeLevelPoints L_6 = new UpgradeLevelPoints(6,      80000,  2);
    public static final UpgradeLevelPoints L_7 = new UpgradeLevelPoints(7,      160000, 2);
    /**
     * Values add up to 5×1 + 3×2 = 11, giving 1 + 11 = 12 points per day at L_8.
     */
    public static final UpgradeLevelPoints L_8 = new UpgradeLevelPoints(8,      320000, 2);

    public UpgradeLevelPoints(int level, int cost, int value) {
        super(level, cost, value);
    }

}
