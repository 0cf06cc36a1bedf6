/*
 * Supplies a string codec that passes strings straight to the output's string write and the
 * input's string read.
 */
package dev.cylarix.codec4j.api;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

/**
 * Leaf codecs that the tests build their codecs from.
 */
public final class TestCodecs {

    /**
     * With MemoryIO input, decoding a non-string fails with a type mismatch rather than
     * converting, which the list tests rely on.
     */
    public static final Codec<String> STRING = new Codec<>() {
        @Override
        public <O> @NotNull Result<Void> encode(String input, @NotNull Out<O> out) {
            return out.writeString(input);
        }

        @Override
        public <I> @NotNull Result<String> decode(@NotNull In<I> in) {
            return in.readAsString();
        }
    };

    private TestCodecs() {
    }
}
