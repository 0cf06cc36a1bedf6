/*
 * Decorates an Out. Every scalar write goes straight to delegate(). The appenders returned by
 * createList and createMap are replaced with adapters, so each element output, and both the key
 * and value output of each map entry, reaches the caller through wrap. finish() is forwarded
 * untouched, so ending a list or map stays entirely with the delegate's appender.
 */
package dev.cylarix.codec4j.api.io.wrapper;

import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.EntryOut;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

public interface OutWrapper<O> extends Out<O> {

    @NotNull Out<O> delegate();

    /**
     * Applied to each nested output an adapted appender yields. Whatever it returns is what the
     * caller writes that element into.
     */
    @NotNull Out<O> wrap(@NotNull Out<O> out);

    @Override
    default @NotNull Result<Void> writeBoolean(boolean value) {
        return this.delegate().writeBoolean(value);
    }

    @Override
    default @NotNull Result<Void> writeByte(byte value) {
        return this.delegate().writeByte(value);
    }

    @Override
    default @NotNull Result<Void> writeDouble(double value) {
        return this.delegate().writeDouble(value);
    }

    @Override
    default @NotNull Result<Void> writeFloat(float value) {
        return this.delegate().writeFloat(value);
    }

    @Override
    default @NotNull Result<Void> writeInt(int value) {
        return this.delegate().writeInt(value);
    }

    @Override
    default @NotNull Result<Void> writeLong(long value) {
        return this.delegate().writeLong(value);
    }

    @Override
    default @NotNull Result<Void> writeShort(short value) {
        return this.delegate().writeShort(value);
    }

    @Override
    default @NotNull Result<Void> writeString(String value) {
        return this.delegate().writeString(value);
    }

    @Override
    default @NotNull Result<Appender<? extends Out<O>>> createList() {
        // The delegate's appender is swapped inside the Result, so a caller of this wrapper never
        // receives the unwrapped one.
        return this.delegate().createList().map(this::wrapListAppender);
    }

    @Override
    default @NotNull Result<Appender<? extends Out<O>>> createList(@NotNull Type elementType) {
        return this.delegate().createList(elementType).map(this::wrapListAppender);
    }

    @Override
    default @NotNull Result<Appender<? extends Out<O>>> createList(@NotNull Type elementType, int size) {
        return this.delegate().createList(elementType, size).map(this::wrapListAppender);
    }

    @Override
    default @NotNull Result<Appender<? extends EntryOut<O>>> createMap() {
        return this.delegate().createMap().map(this::wrapEntryAppender);
    }

    @Override
    default @NotNull Result<Appender<? extends EntryOut<O>>> createMap(int size) {
        return this.delegate().createMap(size).map(this::wrapEntryAppender);
    }

    /**
     * Wraps only the value from next(). The appender state, such as position and completion,
     * remains the delegate's.
     */
    private Appender<? extends Out<O>> wrapListAppender(@NotNull Appender<? extends Out<O>> appender) {
        return new Appender<>() {
            @Override
            public @NotNull Result<Out<O>> next() {
                // OutWrapper.this is required here, because inside the anonymous Appender a bare
                // this refers to the appender, which has no wrap method.
                return appender.next().map(OutWrapper.this::wrap);
            }

            @Override
            public @NotNull Result<Void> finish() {
                return appender.finish();
            }
        };
    }

    /**
     * The map counterpart of wrapListAppender. Each entry is rebuilt, because the delegate's
     * EntryOut would otherwise hand out unwrapped key and value outputs.
     */
    private Appender<? extends EntryOut<O>> wrapEntryAppender(@NotNull Appender<? extends EntryOut<O>> appender) {
        return new Appender<>() {
            @Override
            public @NotNull Result<EntryOut<O>> next() {
                // The unqualified wrap resolves to the enclosing OutWrapper. Key and value are
                // wrapped independently and then paired again in a WrappedEntryOut.
                return appender.next().map(entry -> new WrappedEntryOut<>(wrap(entry.keyOut()), wrap(entry.valueOut())));
            }

            @Override
            public @NotNull Result<Void> finish() {
                return appender.finish();
            }
        };
    }

}
