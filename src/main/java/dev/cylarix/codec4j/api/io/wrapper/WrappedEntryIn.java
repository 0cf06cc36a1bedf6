/*
 * Holds the already wrapped key input and value input of one map entry. Each accessor returns its
 * component unchanged, so readers see only wrapped inputs.
 */
package dev.cylarix.codec4j.api.io.wrapper;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.in.In;

import org.jetbrains.annotations.NotNull;

record WrappedEntryIn<I>(@NotNull In<I> keyIn, @NotNull In<I> valueIn) implements EntryIn<I> {

    @Override
    public @NotNull In<I> keyIn() {
        return this.keyIn;
    }

    @Override
    public @NotNull In<I> valueIn() {
        return this.valueIn;
    }

}
