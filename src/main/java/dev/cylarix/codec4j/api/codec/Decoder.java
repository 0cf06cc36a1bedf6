package dev.cylarix.codec4j.api.codec;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes a value from an {@link In}. The common parent of {@link Codec}, {@link ElementDecoder} and
 * {@link EntryDecoder}.
 *
 * @param <T> the type to decode
 */
public interface Decoder<T> {

    /**
     * Decodes a value from the given input.
     *
     * @param in  the input to read from
     * @param <I> the input type
     * @return the decoded value, or a failure
     */
    <I> @NotNull Result<T> decode(@NotNull In<I> in);

}
