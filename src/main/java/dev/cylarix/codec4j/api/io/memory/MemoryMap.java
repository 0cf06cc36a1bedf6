package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.EntryOut;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;
import java.util.StringJoiner;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Entries in write order. Keys and values are MemoryHolders, so each may itself be a scalar, list
 * or map.
 */
final class MemoryMap implements MemoryHolder.Delegated {
    private final LinkedNode.Root<Entry> root = new LinkedNode.Root<>();

    @Override
    @NotNull
    public Type type() {
        return Type.MAP;
    }

    <R> Result<R> readEntries(@NotNull Function<OptionalInt, R> identityFactory, @NotNull BiFunction<R, ? super EntryIn<Object>, Result<Void>> operator) {
        return this.root.iterate(identityFactory, operator);
    }

    @NotNull
    Appender<? extends EntryOut<Object>> newAppender() {
        // Each new entry starts with a blank key and a blank value that the caller then writes into.
        return this.root.newAppender(Entry::new);
    }

    @Override
    public String toString() {
        // iterate never calls the operator on an empty map, which then prints as {}.
        var joiner = new StringJoiner(", ", "{", "}");
        this.root.iterate(size -> joiner, (j, entry) -> {
            j.add(entry.key + "=" + entry.value);
            return Result.nullSuccess();
        });
        return joiner.toString();
    }

    /**
     * One entry, written through EntryOut and read back through EntryIn.
     */
    private record Entry(@NotNull MemoryHolder key, @NotNull MemoryHolder value) implements EntryIn<Object>, EntryOut<Object> {

        Entry() {
            this(new MemoryHolder(), new MemoryHolder());
        }

        @Override
        public @NotNull In<Object> keyIn() {
            return this.key;
        }

        @Override
        public @NotNull In<Object> valueIn() {
            return this.value;
        }

        @Override
        public @NotNull Out<Object> keyOut() {
            return this.key;
        }

        @Override
        public @NotNull Out<Object> valueOut() {
            return this.value;
        }
    }
}
