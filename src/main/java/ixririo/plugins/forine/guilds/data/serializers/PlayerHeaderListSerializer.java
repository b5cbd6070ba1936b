/*
 * Stores a list of player headers as "id/name" entries separated by single spaces, using the
 * shared PlayerHeaderSerializer for each entry.
 */
package ixririo.plugins.forine.guilds.data.serializers;

import java.util.ArrayList;
import java.util.List;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;

public class PlayerHeaderListSerializer implements DataStringSerializer, ComplexDataDeserializer {

    @Override
    public String dataToString(Object data) {
        StringBuilder result = new StringBuilder();

        List<GPlayerHeader> list = (List) data;
        for (GPlayerHeader header : list) {
            result.append(PlayerHeaderSerializer.INSTANCE.dataToString(header)).append(' ');
        }
        if (list.size() > 0) {
            // Removes the space after the last entry; the size check stops an empty list from
            // setting a negative length.
            result.setLength(result.length() - 1);
        }

        return result.toString();
    }

    @Override
    public List<GPlayerHeader> stringToData(String s) {
        String[] split = s.split(" ");
        List<GPlayerHeader> result = new ArrayList<>();
        for (String header : split) {
            if (header.isEmpty()) continue;

            GPlayerHeader h = PlayerHeaderSerializer.INSTANCE.stringToData(header);
            // A repeated header is kept once, at its first position, as judged by contains. An
            // empty input yields an empty list.
            if (!result.contains(h)) {
                result.add(h);
            }
        }
        return result;
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
