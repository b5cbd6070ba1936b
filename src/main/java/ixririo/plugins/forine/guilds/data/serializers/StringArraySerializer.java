/*
 * Joins a string array with the "/;/" delimiter and splits it back, so ["a","b"] is stored as
 * "a/;/b".
 */
package ixririo.plugins.forine.guilds.data.serializers;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;

public class StringArraySerializer implements DataStringSerializer, ComplexDataDeserializer {

    private static final String DELIMITER = "/;/";

    @Override
    public String dataToString(Object data) {
        StringBuilder result = new StringBuilder();

        String[] array = (String[]) data;
        for (String s : array) {
            result.append(s).append(DELIMITER);
        }
        if (array.length > 0) {
            // Cuts the delimiter added after the last element; this is skipped for an empty array,
            // which encodes as an empty string.
            result.setLength(result.length() - DELIMITER.length());
        }

        return result.toString();
    }

    @Override
    public String[] stringToData(String s) {
        if (s != null) {
            // Null gives null and an empty string gives an empty array. Split drops trailing empty
            // elements, so "a/;/" reads back as ["a"].
            if (s.contains(DELIMITER)) {
                return s.split(DELIMITER);
            } else {
                return s.isEmpty() ? new String[0] : new String[] { s };
            }
        }
        return null;
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
