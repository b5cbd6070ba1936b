/*
 * Defines one step of an upgrade track with a level number, a cost and a value. Each constructor
 * call registers the instance in VALUES under its runtime subclass, so levels of the same track
 * can be found by number.
 */
package ixririo.plugins.forine.guilds.data.upgrades;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;

public class UpgradeLevel {

    // Every created level, grouped by its subclass and keyed by level number
    private static final Map<Class<? extends UpgradeLevel>, Map<Integer, UpgradeLevel>> VALUES = new HashMap<>();

    private final int level;

    @Getter
    private final int cost;

    @Getter
    private final int value;

    public UpgradeLevel(int level, int cost, int value) {
        this.level = level;
        this.cost = cost;
        this.value = value;

        if (!VALUES.containsKey(getClass())) {
            VALUES.put(getClass(), new HashMap<Integer, UpgradeLevel>());
        }
        VALUES.get(getClass()).put(level, this);
    }

    public UpgradeLevel next() {
        // Returns null when no level one above is registered, as at the top of a track.
        return VALUES.get(getClass()).get(this.level+1);
    }

    public UpgradeLevel prev() {
        return VALUES.get(getClass()).get(this.level-1);
    }

    public int getSummaryValue() {
        int result = 0;
        // Adds the values of this subclass's levels, in the map's iteration order, until it meets
        // a level above this one; for coins L_3 that is 0+1000+1000+1000 = 3000.
        for (UpgradeLevel l : VALUES.get(getClass()).values()) {
            if (l.level > this.level) break;
            result += l.value;
        }
        return result;
    }

    public static <T extends UpgradeLevel> T get(Class<T> cls, int level) {
        return (T) VALUES.get(cls).get(level);
    }

    public int getLevel() {
        return level;
    }

}
