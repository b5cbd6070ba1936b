/*
 * Stores a map from player header to integer as space-separated "id/name=value" entries. Each
 * header is written and read by the shared PlayerHeaderSerializer, and entries appear in the map's
 * iteration order.
 */
package ixririo.plugins.forine.guilds.data.serializers;

import java.util.HashMap;
import java.util.Map;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;

public class PlayerHeaderIntMapSerializer implements DataStringSerializer, ComplexDataDeserializer {

    @Override
    public String dataToString(Object data) {
        StringBuilder result = new StringBuilder();

        Map<GPlayerHeader, Integer> map = (Map) data;
        for (GPlayerHeader header : map.keySet()) {
            Integer value = map.get(header);
            // An entry with a null value is left out of the string.
            if (value == null) continue;
            result.append(PlayerHeaderSerializer.INSTANCE.dataToString(header))
                    .append('=').append(value).append(' ');
        }

        return result.toString();
    }

    @Override
    public Map<GPlayerHeader, Integer> stringToData(String s) {
        String[] split = s.split(" ");
        Map<GPlayerHeader, Integer> result = new HashMap<>();
        for (String pair : split) {
            // An empty input splits into one empty piece, which is skipped, so it gives an empty
            // map; String.split already drops the trailing space that dataToString writes.
            if (pair.isEmpty()) continue;

            String[] pairSplit = pair.split("=");

            result.put(PlayerHeaderSerializer.INSTANCE.stringToData(pairSplit[0]),
                    Integer.parseInt(pairSplit[1]));
        }
        return result;
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
