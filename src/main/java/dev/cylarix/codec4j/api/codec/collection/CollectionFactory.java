package dev.cylarix.codec4j.api.codec.collection;

import dev.cylarix.codec4j.api.codec.ElementDecoder;
import dev.cylarix.codec4j.api.codec.EntryDecoder;
import dev.cylarix.codec4j.api.function.Function3;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.IntFunction;
import java.util.function.Supplier;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A factory interface to create a collection object.
 *
 * @param <C> A collection type
 */
public interface CollectionFactory<C> {

    /**
     * Creates a new {@link CollectionFactory} from the given functions.
     *
     * @param emptySupplier a supplier to create an empty collection
     * @param sizedFunction a function to create a collection with a specialized size
     * @param unknownSize   a supplier to a collection with an unknown size
     * @param finalizer     a function to finalize the collection
     * @param <C>           a collection type
     * @return a new {@link CollectionFactory}
     */
    @Contract(value = "_, _, _, _ -> new", pure = true)
    static <C> @NotNull CollectionFactory<C> create(@NotNull Supplier<C> emptySupplier,
                                                    @NotNull IntFunction<C> sizedFunction,
                                                    @NotNull Supplier<C> unknownSize,
                                                    @NotNull UnaryOperator<C> finalizer) {
        // Each method delegates straight to the matching function, so whether a call returns a
        // fresh or a shared collection depends entirely on what the caller supplied.
        return new CollectionFactory<>() {
            @Override
            public @NotNull C empty() {
                return emptySupplier.get();
            }

            @Override
            public @NotNull C sized(int size) {
                return sizedFunction.apply(size);
            }

            @Override
            public @NotNull C unknownSize() {
                return unknownSize.get();
            }

            @Override
            public @NotNull C finalize(@NotNull C collection) {
                return finalizer.apply(collection);
            }
        };
    }

    /**
     * Creates an empty collection object.
     *
     * @return an empty collection object
     */
    @NotNull
    C empty();

    /**
     * Creates a collection object with a specialized size.
     *
     * @param size a size of the collection.
     *             The size is guaranteed that it is greater than 0.
     * @return a collection object with specialized a size
     */
    @NotNull
    C sized(int size);

    /**
     * Creates a collection object with an unknown size.
     *
     * @return a collection object with an unknown size
     */
    @NotNull
    C unknownSize();

    /**
     * Finalizes the given collection object.
     *
     * @param collection a collection object to finalize
     * @return the finalized collection object
     */
    @NotNull
    C finalize(@NotNull C collection);

    /**
     * Creates a new collection with an empty, a specialized size, or an unknown size.
     *
     * @param size a size of the collection. {@link OptionalInt#empty()} means the size is unknown.
     * @return a new collection object
     */
    @NotNull
    default C create(@NotNull OptionalInt size) {
        // This check must come first, because getAsInt() on an empty OptionalInt throws
        // NoSuchElementException.
        if (size.isEmpty()) {
            return this.unknownSize();
        }

        // Zero is routed to empty(), so sized() is never reached with 0. For example,
        // OptionalInt.of(0) calls empty(), OptionalInt.of(3) calls sized(3), and
        // OptionalInt.empty() calls unknownSize().
        return size.getAsInt() == 0 ? this.empty() : this.sized(size.getAsInt());
    }

    /**
     * Converts this {@link CollectionFactory} to an {@link dev.cylarix.codec4j.api.codec.ElementDecoder.Processor}.
     *
     * @param elementFunction a function to add an element into a collection object.
     *                        A {@code null} success result means the element has been added successfully,
     *                        and a failure result means the element has not been added.
     * @param <E>             an element type of the collection
     * @return a new {@link dev.cylarix.codec4j.api.codec.ElementDecoder.Processor}
     */
    default <E> ElementDecoder.@NotNull Processor<E, C> toElementProcessor(@NotNull BiFunction<C, E, Result<Void>> elementFunction) {
        return new ElementDecoder.Processor<>() {
            @Override
            public @NotNull C createIdentity(@NotNull OptionalInt size) {
                // The size hint from the decoder goes through create(OptionalInt), so the empty,
                // sized and unknown cases apply to decoded input as well.
                return CollectionFactory.this.create(size);
            }

            @Override
            public @NotNull Result<Void> acceptElement(@NotNull C identity, @NotNull E element) {
                // The function's result is returned unchanged, and a failure result is the only
                // way a rejected element is reported.
                return elementFunction.apply(identity, element);
            }

            @Override
            public @NotNull C finalizeIdentity(@NotNull C identity) {
                // The returned value, not the identity, is the decoded result. A factory may
                // return a different object here, such as an unmodifiable wrapper around the
                // identity.
                return CollectionFactory.this.finalize(identity);
            }
        };
    }

    /**
     * Converts this {@link CollectionFactory} to an {@link dev.cylarix.codec4j.api.codec.EntryDecoder.Processor}.
     *
     * @param entryFunction a function to put a key-value pair into a concrete {@link C}.
     *                      A {@code null} success result means the entry has been put successfully,
     *                      and a failure result means the entry has not been put.
     * @param <K>           a key type
     * @param <V>           a value type
     * @return a new {@link dev.cylarix.codec4j.api.codec.EntryDecoder.Processor}
     */
    default <K, V> EntryDecoder.@NotNull Processor<K, V, C> toEntryProcessor(@NotNull Function3<C, K, V, Result<Void>> entryFunction) {
        return new EntryDecoder.Processor<>() {
            @Override
            public @NotNull C createIdentity(@NotNull OptionalInt size) {
                // Same size routing as the element processor: zero gives empty(), unknown gives
                // unknownSize(), and anything else gives sized(n).
                return CollectionFactory.this.create(size);
            }

            @Override
            public @NotNull Result<Void> acceptEntry(@NotNull C identity, @NotNull K key, @NotNull V value) {
                // The entry function's result is passed through as is, so it alone decides whether
                // a key-value pair counts as accepted.
                return entryFunction.apply(identity, key, value);
            }

            @Override
            public @NotNull C finalizeIdentity(@NotNull C identity) {
                // As with elements, the finalized object may differ from the identity and is the
                // one to use afterwards.
                return CollectionFactory.this.finalize(identity);
            }
        };
    }
}
