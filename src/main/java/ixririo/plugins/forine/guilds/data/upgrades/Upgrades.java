/*
 * Holds a guild's current level on the members, coins and points tracks, and turns each into a
 * limit by adding its summary value to a fixed base. Lombok's @Data generates the getters,
 * setters, equals and hashCode, and @NonNull makes the setters reject null.
 */
package ixririo.plugins.forine.guilds.data.upgrades;

import lombok.Data;
import lombok.NonNull;

@Data
public class Upgrades {

    @NonNull
    private UpgradeLevelMaxMembers members = UpgradeLevelMaxMembers.L_0;

    @NonNull
    private UpgradeLevelMaxCoins coins = UpgradeLevelMaxCoins.L_0;

    @NonNull
    private UpgradeLevelPoints points = UpgradeLevelPoints.L_0;

    public int getMaxMembers() {
        // At L_0 the summary is 0, so this gives 10.
        return 10 + members.getSummaryValue();
    }

    public int getMaxCoinsPerDay() {
        return 5000 + coins.getSummaryValue();
    }

    public int getGuildPointsPerDay() {
        return 1 + points.getSummaryValue();
    }

    /**
     * Adds the three level numbers, so the result is at most 16 + 16 + 8 = 40.
     */
    public int getLevel() {
        return members.getLevel() + coins.getLevel() + points.getLevel();
    }

    /**
     * Prints one row per step. It advances members while below 16, and coins and points while
     * below 8, and stops once no track advances.
     */
    public static void main(String[] args) {
        Upgrades upgrades = new Upgrades();
        UpgradeLevelMaxMembers members = upgrades.getMembers();
        UpgradeLevelMaxCoins coins = upgrades.getCoins();
        UpgradeLevelPoints points = upgrades.getPoints();
        boolean repeat = true;
        while (repeat) {
            repeat = false;
            System.out.printf("Members: L: %d delta: %d sum: %d | ", members.getLevel(), members.getValue(), 10+members.getSummaryValue());
            System.out.printf("Coins: L: %d delta: %d sum: %d | ", coins.getLevel(), coins.getValue(), 5000+coins.getSummaryValue());
            System.out.printf("Points: L: %d delta: %d sum: %d%n", points.getLevel(), points.getValue(), 1+points.getSummaryValue());
            if (members.getLevel() < 16) {
                members = (UpgradeLevelMaxMembers) members.next();
                repeat = true;
            }
            if (coins.getLevel() < 8) {
                coins = (UpgradeLevelMaxCoins) coins.next();
                repeat = true;
            }
            if (points.getLevel() < 8) {
                points = (UpgradeLevelPoints) points.next();
                repeat = true;
            }
        }
    }

}
