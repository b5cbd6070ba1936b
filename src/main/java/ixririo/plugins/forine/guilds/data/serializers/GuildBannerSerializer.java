/*
 * Converts GuildBanner values to and from their data strings for the SQL serializer interfaces,
 * and passes null through unchanged in both directions.
 */
package ixririo.plugins.forine.guilds.data.serializers;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;
import ixririo.plugins.forine.guilds.data.banners.GuildBanner;

public class GuildBannerSerializer implements DataStringSerializer, ComplexDataDeserializer {

    @Override
    public Object stringToData(String s) {
        if (s == null) return null;

        // A malformed string gives an empty banner, not null.
        return new GuildBanner(s);
    }

    @Override
    public String dataToString(Object data) {
        if (data == null) return null;

        return ((GuildBanner) data).toDataString();
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
