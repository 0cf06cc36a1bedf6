package dev.cylarix.codec4j.api.io.out;

import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

/**
 * Hands out an output for each element through next(), then ends the collection with finish().
 */
public interface Appender<T> {

    @NotNull Result<T> next();

    /**
     * Finishes the {@link Appender}.
     *
     * @return the result of finishing the {@link Appender}
     */
    @NotNull Result<Void> finish();

}
