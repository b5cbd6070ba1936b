// Stand-in for the maker's SQL library (not served): builds the queries of a @DataTable class from its @DataField
// fields, and sets the serialized fields from a row.
package ixririo.commons.sql;

import java.lang.reflect.Field;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringJoiner;

import ixririo.commons.sql.annotations.DataField;
import ixririo.commons.sql.annotations.DataTable;
import ixririo.commons.sql.deserializers.ComplexDataDeserializer;
import ixririo.commons.sql.serializers.DataStringSerializer;

public class SQLBoilerplate {

    public static String getCreateTableQuery(Class<?> type) {
        StringJoiner columns = new StringJoiner(", ");
        for (Field field : fields(type)) {
            columns.add("`" + field.getName() + "` " + field.getAnnotation(DataField.class).sqlType());
        }
        return "CREATE TABLE IF NOT EXISTS `" + type.getAnnotation(DataTable.class).name() + "` (" + columns + ");";
    }

    public static String getInsertOrUpdateQuery(Object object) {
        StringJoiner columns = new StringJoiner(", ");
        StringJoiner values = new StringJoiner(", ");
        StringJoiner updates = new StringJoiner(", ");
        for (Field field : fields(object.getClass())) {
            DataField data = field.getAnnotation(DataField.class);
            String column = "`" + field.getName() + "`";
            columns.add(column);
            values.add(toSql(data, get(field, object)));
            if (!data.excludeFromUpdate()) {
                updates.add(column + "=VALUES(" + column + ")");
            }
        }
        return "INSERT INTO `" + object.getClass().getAnnotation(DataTable.class).name() + "` (" + columns
                + ") VALUES (" + values + ") ON DUPLICATE KEY UPDATE " + updates + ";";
    }

    public static void deserializeComplexFields(Object object, ResultSet set) throws SQLException {
        for (Field field : fields(object.getClass())) {
            Object serializer = serializer(field.getAnnotation(DataField.class));
            if (serializer instanceof ComplexDataDeserializer) {
                try {
                    field.set(object, ((ComplexDataDeserializer) serializer).stringToData(set.getString(field.getName())));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    private static String toSql(DataField data, Object value) {
        if (value == null) return "NULL";
        DataStringSerializer serializer = serializer(data);
        String text = serializer == null ? String.valueOf(value) : serializer.dataToString(value);
        boolean quotes = serializer == null ? !(value instanceof Number || value instanceof Boolean) : serializer.requiredQuotes(value);
        return quotes ? "'" + text.replace("\\", "\\\\").replace("'", "''") + "'" : text;
    }

    private static DataStringSerializer serializer(DataField data) {
        if (data.serializer() == DataStringSerializer.class) return null;
        try {
            return data.serializer().getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Object get(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> fields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Field field : type.getDeclaredFields()) {
            if (field.isAnnotationPresent(DataField.class)) {
                field.setAccessible(true);
                fields.add(field);
            }
        }
        return fields;
    }
}
