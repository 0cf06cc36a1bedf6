/*
 * Writes a value in a target format. Each scalar or string write reports its outcome as a
 * Result<Void>. Lists and maps are built through an Appender, whose next() yields the output for
 * the following element or map entry and whose finish() ends the structure.
 */
package dev.cylarix.codec4j.api.io.out;

import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

public interface Out<O> {

    @NotNull Result<Void> writeBoolean(boolean value);

    @NotNull Result<Void> writeByte(byte value);

    @NotNull Result<Void> writeDouble(double value);

    @NotNull Result<Void> writeFloat(float value);

    @NotNull Result<Void> writeInt(int value);

    @NotNull Result<Void> writeLong(long value);

    @NotNull Result<Void> writeShort(short value);

    @NotNull Result<Void> writeString(String value);

    /**
     * With no arguments, neither an element type nor a size is given up front.
     */
    @NotNull Result<Appender<? extends Out<O>>> createList();

    @NotNull Result<Appender<? extends Out<O>>> createList(@NotNull Type elementType);

    /**
     * The element type and size overloads pass on what the caller knows before writing, for
     * example createList(Type.INT, 3).
     */
    @NotNull Result<Appender<? extends Out<O>>> createList(@NotNull Type elementType, int size);

    @NotNull Result<Appender<? extends EntryOut<O>>> createMap();

    @NotNull Result<Appender<? extends EntryOut<O>>> createMap(int size);

}
