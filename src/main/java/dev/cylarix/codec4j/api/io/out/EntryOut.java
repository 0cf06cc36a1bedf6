/*
 * Pairs the separate outputs that one map entry's key and value are written through.
 */
package dev.cylarix.codec4j.api.io.out;

import org.jetbrains.annotations.NotNull;

public interface EntryOut<O> {

    @NotNull Out<O> keyOut();

    @NotNull Out<O> valueOut();

}
