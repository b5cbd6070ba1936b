/*
 * Stores an Upgrades as its members, coins and points level numbers joined by slashes, such as
 * "3/0/2". It rebuilds the object by looking up the registered level instance for each number.
 */
package ixririo.plugins.forine.guilds.data.serializers;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxCoins;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelMaxMembers;
import ixririo.plugins.forine.guilds.data.upgrades.UpgradeLevelPoints;
import ixririo.plugins.forine.guilds.data.upgrades.Upgrades;

public class UpgradesSerializer implements DataStringSerializer, ComplexDataDeserializer {

    @Override
    public String dataToString(Object data) {
        Upgrades upgrades = (Upgrades) data;

        return upgrades.getMembers().getLevel()+"/"+upgrades.getCoins().getLevel()+"/"+upgrades.getPoints().getLevel();
    }

    @Override
    public Upgrades stringToData(String s) {
        String[] split = s.split("/");

        // Creating Upgrades first reads each subclass's L_0, which runs that subclass's static
        // initializers and registers its levels. Calling get through the subclass name alone would
        // not initialize the subclass.
        Upgrades upgrades = new Upgrades();

        upgrades.setMembers(UpgradeLevelMaxMembers.get(UpgradeLevelMaxMembers.class, Integer.parseInt(split[0])));
        upgrades.setCoins(UpgradeLevelMaxCoins.get(UpgradeLevelMaxCoins.class, Integer.parseInt(split[1])));
        // A number with no registered level gives null, which the @NonNull setter rejects with a
        // NullPointerException.
        upgrades.setPoints(UpgradeLevelPoints.get(UpgradeLevelPoints.class, Integer.parseInt(split[2])));

        return upgrades;
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
