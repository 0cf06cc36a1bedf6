/*
 * Holds the already wrapped key output and value output of one map entry. Each accessor returns
 * its component as stored, so writers see only wrapped outputs.
 */
package dev.cylarix.codec4j.api.io.wrapper;

import dev.cylarix.codec4j.api.io.out.EntryOut;
import dev.cylarix.codec4j.api.io.out.Out;

import org.jetbrains.annotations.NotNull;

record WrappedEntryOut<O>(@NotNull Out<O> keyOut, @NotNull Out<O> valueOut) implements EntryOut<O> {

    @Override
    public @NotNull Out<O> keyOut() {
        return this.keyOut;
    }

    @Override
    public @NotNull Out<O> valueOut() {
        return this.valueOut;
    }

}
