/*
 * Encodes one player header as its id and name joined by a slash and decodes that form back.
 * INSTANCE is shared by the list and map serializers.
 */
package ixririo.plugins.forine.guilds.data.serializers;

import java.util.UUID;

import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;
import ixririo.plugins.forine.guilds.data.GPlayerHeader;

public class PlayerHeaderSerializer implements DataStringSerializer, ComplexDataDeserializer {

    public static final PlayerHeaderSerializer INSTANCE = new PlayerHeaderSerializer();

    @Override
    public String dataToString(Object data) {
        GPlayerHeader header = (GPlayerHeader) data;
        return header.getId() + "/" + header.getName();
    }

    @Override
    public GPlayerHeader stringToData(String s) {
        // Index 0 must be a string that UUID.fromString accepts, and index 1 is taken as the name.
        String[] split = s.split("/");
        return new GPlayerHeader(UUID.fromString(split[0]), split[1]);
    }

    @Override
    public boolean requiredQuotes(Object data) {
        return true;
    }

}
