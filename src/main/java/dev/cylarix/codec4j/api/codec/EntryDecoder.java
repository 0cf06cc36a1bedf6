package dev.cylarix.codec4j.api.codec;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes a map into a container, one entry at a time.
 *
 * @param <K> a key type
 * @param <V> a value type
 * @param <M> a container type
 */
public interface EntryDecoder<K, V, M> extends Decoder<M> {

    /**
     * Decodes the key of an entry.
     *
     * @param in  the input of the key
     * @param <I> the input type
     * @return the decoded key, or a failure
     */
    <I> @NotNull Result<K> decodeKey(@NotNull In<I> in);

    /**
     * Decodes the value of an entry.
     *
     * @param in  the input of the value
     * @param <I> the input type
     * @return the decoded value, or a failure
     */
    <I> @NotNull Result<V> decodeValue(@NotNull In<I> in);

    /**
     * Gets the {@link Processor} that builds the container.
     *
     * @return the {@link Processor}
     */
    @NotNull Processor<K, V, M> processor();

    @Override
    default <I> @NotNull Result<M> decode(@NotNull In<I> in) {
        var processor = this.processor();
        // The key is decoded first, and the value only if the key succeeded.
        return in.readMap(processor::createIdentity, (identity, entry) -> this.decodeKey(entry.keyIn())
                .onSuccess(key -> this.decodeValue(entry.valueIn()).onSuccess(value -> processor.acceptEntry(identity, key, value))))
            .map(processor::finalizeIdentity);
    }

    /**
     * Creates a container, accepts each decoded entry into it, and finalizes it.
     *
     * @param <K> a key type
     * @param <V> a value type
     * @param <C> a container type
     */
    interface Processor<K, V, C> {

        /**
         * Creates a new container.
         *
         * @param size the number of entries, or {@link OptionalInt#empty()} if unknown
         * @return a new container
         */
        @NotNull C createIdentity(@NotNull OptionalInt size);

        /**
         * Accepts an entry into the container.
         *
         * @param identity the container
         * @param key      the key
         * @param value    the value
         * @return a success, or a failure if the entry is rejected
         */
        @NotNull Result<Void> acceptEntry(@NotNull C identity, @NotNull K key, @NotNull V value);

        /**
         * Finalizes the container.
         *
         * @param identity the container
         * @return the decoded result
         */
        @NotNull C finalizeIdentity(@NotNull C identity);
    }
}
