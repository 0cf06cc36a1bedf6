package dev.cylarix.codec4j.api.codec;

import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

/**
 * Encodes a value into an {@link Out}. The common parent of {@link Codec} and {@link ElementEncoder}.
 *
 * @param <T> the type to encode
 */
public interface Encoder<T> {

    /**
     * Encodes the given input into the given output.
     *
     * @param input the value to encode
     * @param out   the output to write into
     * @param <O>   the output type
     * @return the result of encoding
     */
    <O> @NotNull Result<Void> encode(T input, @NotNull Out<O> out);

}
