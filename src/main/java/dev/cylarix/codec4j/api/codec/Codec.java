package dev.cylarix.codec4j.api.codec;

/**
 * Encodes values of T into any {@link dev.cylarix.codec4j.api.io.out.Out} and decodes them from any
 * {@link dev.cylarix.codec4j.api.io.in.In}.
 *
 * @param <T> the type to encode and decode
 */
public interface Codec<T> extends Encoder<T>, Decoder<T> {
}
