// Stand-in for the maker's SQL library (not served): reads a field's value back from its column's text.
package ixririo.commons.sql.deserializers;

public interface ComplexDataDeserializer {

    Object stringToData(String s);
}
