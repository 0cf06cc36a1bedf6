/*
 * Holds one in-memory value whose kind is fixed by the first write: a scalar, a list or a map,
 * kept in the delegate field. Before any write the type is UNKNOWN and every read fails with a
 * type mismatch. Each read checks that the delegate is the matching kind and hands off to it. Each
 * write or create call reuses a delegate of the same kind, creates one when none is set, or fails
 * as not writable when another kind is already present.
 */
package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.EntryOut;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.Results;

import java.util.OptionalInt;
import java.util.function.BiConsumer;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

final class MemoryHolder implements MemoryIO {
    /**
     * Null until the first write or create call; after that it is never replaced, which locks the
     * holder to one kind.
     */
    private Delegated delegate = null;

    @Override
    @NotNull
    public Result.Success<Type> type() {
        // Always a success, so callers can ask an unset holder for its type and get UNKNOWN.
        return Result.success(this.delegate != null ? this.delegate.type() : Type.UNKNOWN);
    }

    @Override
    @NotNull
    public Result<Boolean> readAsBoolean() {
        return this.readValue(Type.BOOLEAN, MemoryValue::readAsBoolean);
    }

    @Override
    @NotNull
    public Result<Byte> readAsByte() {
        return this.readValue(Type.BYTE, MemoryValue::readAsByte);
    }

    @Override
    @NotNull
    public Result<Double> readAsDouble() {
        return this.readValue(Type.DOUBLE, MemoryValue::readAsDouble);
    }

    @Override
    @NotNull
    public Result<Float> readAsFloat() {
        return this.readValue(Type.FLOAT, MemoryValue::readAsFloat);
    }

    @Override
    @NotNull
    public Result<Integer> readAsInt() {
        return this.readValue(Type.INT, MemoryValue::readAsInt);
    }

    @Override
    @NotNull
    public Result<Long> readAsLong() {
        return this.readValue(Type.LONG, MemoryValue::readAsLong);
    }

    @Override
    @NotNull
    public Result<Short> readAsShort() {
        return this.readValue(Type.SHORT, MemoryValue::readAsShort);
    }

    @Override
    @NotNull
    public Result<String> readAsString() {
        return this.readValue(Type.STRING, MemoryValue::readAsString);
    }

    @NotNull
    private <T> Result<T> readValue(@NotNull Type type, @NotNull Function<MemoryValue, Result<T>> reader) {
        // Any scalar read goes to the MemoryValue whatever scalar it holds; a list, a map or an
        // unset holder yields a mismatch between the requested type and the current one.
        return this.delegate instanceof MemoryValue value ? reader.apply(value) : Results.typeMismatch(type, this.type().result());
    }

    @Override
    @NotNull
    public Result<Void> writeBoolean(boolean value) {
        return this.writeValue(Type.BOOLEAN, value, MemoryValue::writeBoolean);
    }

    @Override
    @NotNull
    public Result<Void> writeByte(byte value) {
        return this.writeValue(Type.BYTE, value, MemoryValue::writeByte);
    }

    @Override
    @NotNull
    public Result<Void> writeDouble(double value) {
        return this.writeValue(Type.DOUBLE, value, MemoryValue::writeDouble);
    }

    @Override
    @NotNull
    public Result<Void> writeFloat(float value) {
        return this.writeValue(Type.FLOAT, value, MemoryValue::writeFloat);
    }

    @Override
    @NotNull
    public Result<Void> writeInt(int value) {
        return this.writeValue(Type.INT, value, MemoryValue::writeInt);
    }

    @Override
    @NotNull
    public Result<Void> writeLong(long value) {
        return this.writeValue(Type.LONG, value, MemoryValue::writeLong);
    }

    @Override
    @NotNull
    public Result<Void> writeShort(short value) {
        return this.writeValue(Type.SHORT, value, MemoryValue::writeShort);
    }

    @Override
    @NotNull
    public Result<Void> writeString(String value) {
        return this.writeValue(Type.STRING, value, MemoryValue::writeString);
    }

    @NotNull
    private <T> Result<Void> writeValue(@NotNull Type type, @NotNull T newValue, @NotNull BiConsumer<MemoryValue, T> writer) {
        // The new value is handed to the existing MemoryValue whichever scalar type it already
        // holds, and success is returned.
        if (this.delegate instanceof MemoryValue value) {
            writer.accept(value, newValue);
            return Result.nullSuccess();
        }

        if (this.delegate == null) {
            this.delegate = new MemoryValue();
            writer.accept((MemoryValue) this.delegate, newValue);
            return Result.nullSuccess();
        }

        // A list or map is already present, e.g. writeInt after createList ends here.
        return Results.notWritable(type);
    }

    @Override
    @NotNull
    public Result<Appender<? extends Out<Object>>> createList() {
        // Each call returns a fresh appender, which walks the existing elements from the start
        // before adding new ones.
        if (this.delegate instanceof MemoryLinkedList list) {
            return Result.success(list.newAppender());
        }

        if (this.delegate == null) {
            this.delegate = new MemoryLinkedList();
            return Result.success(((MemoryLinkedList) this.delegate).newAppender());
        }

        return Results.notWritable(Type.LIST);
    }

    @Override
    @NotNull
    public Result<Appender<? extends Out<Object>>> createList(@NotNull Type type) {
        // The element type hint is ignored; each element is its own holder whose kind is set by
        // its first write.
        return this.createList();
    }

    @Override
    @NotNull
    public Result<Appender<? extends Out<Object>>> createList(@NotNull Type type, int size) {
        // Neither hint is used; the linked list grows one element at a time.
        return this.createList();
    }

    @Override
    @NotNull
    public <R> Result<R> readList(@NotNull Function<OptionalInt, R> identityFactory, @NotNull BiFunction<R, ? super In<Object>, Result<Void>> operator) {
        if (this.delegate instanceof MemoryLinkedList list) {
            // Elements are handed to the operator as holders, so each can be read back with the
            // same methods.
            return list.readElements(identityFactory, operator);
        }

        return Results.typeMismatch(Type.LIST, this.type().result());
    }

    @Override
    @NotNull
    public Result<Appender<? extends EntryOut<Object>>> createMap() {
        // Same pattern as createList: reuse a map, create one on an unset holder, otherwise fail.
        if (this.delegate instanceof MemoryMap map) {
            return Result.success(map.newAppender());
        }

        if (this.delegate == null) {
            this.delegate = new MemoryMap();
            return Result.success(((MemoryMap) this.delegate).newAppender());
        }

        return Results.notWritable(Type.MAP);
    }

    @Override
    @NotNull
    public Result<Appender<? extends EntryOut<Object>>> createMap(int size) {
        // The size hint is ignored.
        return this.createMap();
    }

    @Override
    @NotNull
    public <R> Result<R> readMap(@NotNull Function<OptionalInt, R> identityFactory, @NotNull BiFunction<R, ? super EntryIn<Object>, Result<Void>> operator) {
        if (this.delegate instanceof MemoryMap map) {
            return map.readEntries(identityFactory, operator);
        }

        // An unset holder reports UNKNOWN as the type it found.
        return Results.typeMismatch(Type.MAP, this.type().result());
    }

    @Override
    public String toString() {
        // Prints the delegate's text, or a marker for a holder that was never written.
        if (this.delegate != null) {
            return this.delegate.toString();
        }

        return "<NOT_SET>";
    }

    /**
     * Sealed to the three kinds a holder can take, so the instanceof checks above cover every
     * non-null delegate.
     */
    sealed interface Delegated permits MemoryLinkedList, MemoryMap, MemoryValue {
        @NotNull Type type();
    }
}
