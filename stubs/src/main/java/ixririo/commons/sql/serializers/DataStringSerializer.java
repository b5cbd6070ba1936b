// Stand-in for the maker's SQL library (not served): writes a field's value as its column's text.
package ixririo.commons.sql.serializers;

public interface DataStringSerializer {

    String dataToString(Object data);

    boolean requiredQuotes(Object data);
}
