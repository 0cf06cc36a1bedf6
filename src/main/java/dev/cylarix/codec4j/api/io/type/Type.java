/*
 * Classifies a value as a boolean, number, string, list, map or unknown kind, using a sealed
 * hierarchy. The is* methods test which kind an instance is. The non-enum kinds have private
 * constructors, so outside Type the constants below are their only instances and can be compared
 * with ==.
 */
package dev.cylarix.codec4j.api.io.type;

public sealed interface Type permits Type.ListType, Type.MapType, Type.Unknown, Type.Value {

    BooleanValue BOOLEAN = new BooleanValue();
    /**
     * These alias the enum constants, so Type.INT == NumberValue.INT, and isNumber() is true for
     * all six widths.
     */
    NumberValue BYTE = NumberValue.BYTE;
    NumberValue DOUBLE = NumberValue.DOUBLE;
    NumberValue FLOAT = NumberValue.FLOAT;
    NumberValue INT = NumberValue.INT;
    NumberValue LONG = NumberValue.LONG;
    NumberValue SHORT = NumberValue.SHORT;
    StringValue STRING = new StringValue();
    ListType LIST = new ListType();
    MapType MAP = new MapType();

    /**
     * Unknown sits outside Value, so isUnknown() and the scalar checks never both hold.
     */
    Unknown UNKNOWN = new Unknown();

    default boolean isBoolean() {
        return this instanceof BooleanValue;
    }

    default boolean isNumber() {
        return this instanceof NumberValue;
    }

    default boolean isString() {
        return this instanceof StringValue;
    }

    default boolean isList() {
        return this instanceof ListType;
    }

    default boolean isMap() {
        return this instanceof MapType;
    }

    default boolean isUnknown() {
        return this instanceof Unknown;
    }

    /**
     * Groups the scalar kinds, so a pattern switch over Value needs only its three permitted cases
     * to be exhaustive.
     */
    sealed interface Value extends Type permits BooleanValue, StringValue, NumberValue {}

    final class BooleanValue implements Value {

        private BooleanValue() {
        }

    }

    final class StringValue implements Value {

        private StringValue() {
        }

    }

    /**
     * An enum, so these six constants are the only number kinds and can be switched on directly.
     */
    enum NumberValue implements Value {
        BYTE,
        DOUBLE,
        FLOAT,
        INT,
        LONG,
        SHORT
    }

    final class ListType implements Type {

        private ListType() {
        }

    }

    final class MapType implements Type {

        private MapType() {
        }

    }

    final class Unknown implements Type {

        private Unknown() {
        }

    }

}
