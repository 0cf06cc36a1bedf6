/*
 * Keeps one scalar in memory together with the Type tag it was written as. Every readAs method
 * hands its own tag to read, and every write method hands its tag to write. The tag comparison in
 * read is the only check, and no widening or parsing happens between types.
 */
package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.Results;

import org.jetbrains.annotations.NotNull;

/**
 * One scalar and the type it was written as. A write replaces both, and a read succeeds only as
 * that type.
 */
final class MemoryValue implements MemoryHolder.Delegated {
    /**
     * Starts as UNKNOWN, which no readAs method asks for, so a read before any write returns a
     * type mismatch.
     */
    private Type type = Type.UNKNOWN;
    private Object value;

    @Override
    @NotNull
    public Type type() {
        return this.type;
    }

    Result<Boolean> readAsBoolean() {
        return this.read(Type.BOOLEAN);
    }

    Result<Byte> readAsByte() {
        return this.read(Type.BYTE);
    }

    Result<Double> readAsDouble() {
        return this.read(Type.DOUBLE);
    }

    Result<Float> readAsFloat() {
        return this.read(Type.FLOAT);
    }

    Result<Integer> readAsInt() {
        return this.read(Type.INT);
    }

    Result<Long> readAsLong() {
        return this.read(Type.LONG);
    }

    Result<Short> readAsShort() {
        return this.read(Type.SHORT);
    }

    Result<String> readAsString() {
        return this.read(Type.STRING);
    }

    /**
     * The cast is safe, because each write stores a value of the boxed class that its type stands
     * for.
     */
    @SuppressWarnings("unchecked")
    private <T> Result<T> read(@NotNull Type type) {
        // Tags must match exactly. For example, writeInt(1) followed by readAsLong fails with LONG
        // expected and INT found, even though the number would fit.
        return this.type == type ? Result.success((T) this.value) : Results.typeMismatch(type, this.type);
    }

    void writeBoolean(boolean value) {
        this.write(Type.BOOLEAN, value);
    }

    void writeByte(byte value) {
        this.write(Type.BYTE, value);
    }

    void writeDouble(double value) {
        this.write(Type.DOUBLE, value);
    }

    void writeFloat(float value) {
        this.write(Type.FLOAT, value);
    }

    void writeInt(int value) {
        this.write(Type.INT, value);
    }

    void writeLong(long value) {
        this.write(Type.LONG, value);
    }

    void writeShort(short value) {
        this.write(Type.SHORT, value);
    }

    void writeString(String value) {
        this.write(Type.STRING, value);
    }

    private void write(@NotNull Type type, Object value) {
        this.type = type;
        this.value = value;
    }

    @Override
    public String toString() {
        // Prints only the value, not its tag, so a string and a number with the same text look
        // alike. A holder that was never written prints as null.
        return String.valueOf(this.value);
    }
}
