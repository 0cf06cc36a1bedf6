package dev.cylarix.codec4j.api.codec.collection;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.codec.ElementDecoder;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Collections;
import java.util.HashSet;
import java.util.Objects;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A {@link Codec} for {@link Set}.
 *
 * @param <E> An element type of the set
 */
public class SetCodec<E> extends CollectionCodec<E, Set<E>> {

    /**
     * Lets one raw shared factory serve every element type E. The factories only create and wrap
     * sets and never look at the elements.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <C> CollectionFactory<C> cast(CollectionFactory raw) {
        return raw;
    }

    /**
     * Every case creates a new HashSet. A known size is passed as the initial capacity, not as an
     * element count, for example size 3 gives new HashSet<>(3). The identity finalizer keeps the
     * set modifiable.
     */
    private static final CollectionFactory MODIFIABLE_SET = CollectionFactory.create(
            HashSet::new,
            HashSet::new,
            HashSet::new,
            UnaryOperator.identity()
    );

    /**
     * Empty input yields the shared immutable Collections.emptySet(). Non-empty input is filled in
     * a HashSet and then wrapped by unmodifiableSet as a read-only view.
     */
    private static final CollectionFactory UNMODIFIABLE_SET = CollectionFactory.create(
            Collections::emptySet,
            HashSet::new,
            HashSet::new,
            Collections::unmodifiableSet
    );

    /**
     * Creates a {@link Codec} for {@link HashSet}.
     * If you want to use a more specific collection type, use {@link SetCodec#create(Type, Codec, CollectionFactory)}.
     *
     * @param codec a {@link Codec} for the elements of the set
     * @param <E>   an element type
     * @return a new {@link CollectionCodec} for {@link Set}
     * @see java.util.HashSet
     */
    @Contract("_ -> new")
    public static <E> @NotNull CollectionCodec<E, Set<E>> set(@NotNull Codec<E> codec) {
        return create(Type.UNKNOWN, Objects.requireNonNull(codec), cast(MODIFIABLE_SET));
    }

    /**
     * Creates a {@link Codec} for {@link HashSet}.
     * If you want to use a more specific collection type, use {@link SetCodec#create(Type, Codec, CollectionFactory)}.
     *
     * @param type  a serialized type of the set
     * @param codec a {@link Codec} for the elements of the set
     * @param <E>   an element type
     * @return a new {@link CollectionCodec} for {@link Set}
     * @see java.util.HashSet
     */
    @Contract("_, _ -> new")
    public static <E> @NotNull CollectionCodec<E, Set<E>> set(@NotNull Type type, @NotNull Codec<E> codec) {
        return create(type, Objects.requireNonNull(codec), cast(MODIFIABLE_SET));
    }

    /**
     * Creates a {@link Codec} for {@link Collections#unmodifiableSet(Set)}.
     *
     * @param codec a {@link Codec} for the elements of the set
     * @param <E>   an element type
     * @return a new {@link CollectionCodec} for {@link Set}
     * @see java.util.Collections#unmodifiableSet(Set)
     */
    @Contract("_ -> new")
    public static <E> @NotNull CollectionCodec<E, Set<E>> unmodifiableSet(@NotNull Codec<E> codec) {
        return create(Type.UNKNOWN, Objects.requireNonNull(codec), cast(UNMODIFIABLE_SET));
    }

    /**
     * Creates a {@link Codec} for {@link Collections#unmodifiableSet(Set)}.
     *
     * @param type  a serialized type of the set
     * @param codec a {@link Codec} for the elements of the set
     * @param <E>   an element type
     * @return a new {@link CollectionCodec} for {@link Set}
     * @see java.util.Collections#unmodifiableSet(Set)
     */
    @Contract("_, _ -> new")
    public static <E> @NotNull CollectionCodec<E, Set<E>> unmodifiableSet(@NotNull Type type, @NotNull Codec<E> codec) {
        return create(type, Objects.requireNonNull(codec), cast(UNMODIFIABLE_SET));
    }

    /**
     * Creates a {@link Codec} for {@link Set} implementation.
     *
     * @param type              a serialized type of the set
     * @param codec             a {@link Codec} for the elements of the set
     * @param collectionFactory a factory to create {@link Set}
     * @param <E>               an element type
     * @return a new {@link CollectionCodec} for {@link Set}
     */
    @Contract("_, _, _ -> new")
    public static <E> @NotNull CollectionCodec<E, Set<E>> create(@NotNull Type type, @NotNull Codec<E> codec, @NotNull CollectionFactory<Set<E>> collectionFactory) {
        // The factory is not checked for null here, so a null factory fails in the constructor
        // when toElementProcessor is called on it.
        return new SetCodec<>(Objects.requireNonNull(type), Objects.requireNonNull(codec), collectionFactory);
    }

    private final ElementDecoder.Processor<E, Set<E>> processor;

    private SetCodec(@NotNull Type type,
                     @NotNull Codec<E> codec,
                     @NotNull CollectionFactory<Set<E>> factory) {
        super(type, codec);
        // add returns false for an element already present, so a repeated element becomes a
        // failure result instead of being dropped silently. The message includes the element's
        // toString().
        this.processor = factory.toElementProcessor((set, element) -> set.add(element) ? Result.nullSuccess() : Result.failure("Cannot add an element (" + element + ")"));
    }

    @Override
    public ElementDecoder.@NotNull Processor<E, Set<E>> processor() {
        return this.processor;
    }
}
