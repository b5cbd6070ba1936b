// Stand-in for the maker's SQL library (not served): a field stored in a column of the same name.
package ixririo.commons.sql.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import ixririo.commons.sql.serializers.DataStringSerializer;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface DataField {

    String sqlType();

    /** DataStringSerializer itself means none: the value is written as it is. */
    Class<? extends DataStringSerializer> serializer() default DataStringSerializer.class;

    boolean excludeFromUpdate() default false;
}
