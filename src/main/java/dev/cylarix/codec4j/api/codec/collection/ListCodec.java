package dev.cylarix.codec4j.api.codec.collection;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.codec.ElementDecoder;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A class for {@link Codec} of {@link List}.
 *
 * @param <E> An element type of the list
 */
public class ListCodec<E> extends CollectionCodec<E, List<E>> {

    /**
     * The unchecked cast lets one raw shared factory serve every element type E. The factories
     * only create and wrap lists and never inspect the elements.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static <C> CollectionFactory<C> cast(CollectionFactory raw) {
        return raw;
    }

    /**
     * Every case creates a new ArrayList. The sized case uses the int constructor, so a known size
     * becomes the initial capacity, for example 3 elements give new ArrayList<>(3). The identity
     * finalizer leaves the decoded list modifiable.
     */
    private static final CollectionFactory MODIFIABLE_LIST = CollectionFactory.create(
            ArrayList::new,
            ArrayList::new,
            ArrayList::new,
            UnaryOperator.identity()
    );

    /**
     * Empty input yields the shared immutable Collections.emptyList(). Non-empty input is filled
     * in an ArrayList and then wrapped by unmodifiableList, which is a read-only view over that
     * ArrayList.
     */
    private static final CollectionFactory UNMODIFIABLE_LIST = CollectionFactory.create(
            Collections::emptyList,
            ArrayList::new,
            ArrayList::new,
            Collections::unmodifiableList
    );

    /**
     * Creates a {@link Codec} for {@link ArrayList}.
     * If you want to use a more specific collection type, use {@link ListCodec#create(Type, Codec, CollectionFactory)}.
     *
     * @param codec a {@link Codec} for the elements of the list
     * @param <E>   an element type
     * @return a new {@link Codec} for {@link ListCodec}
     * @see java.util.ArrayList
     */
    @Contract("_ -> new")
    public static <E> @NotNull ListCodec<E> list(@NotNull Codec<E> codec) {
        // Type.UNKNOWN is used when the caller names no serialized type.
        return create(Type.UNKNOWN, Objects.requireNonNull(codec), cast(MODIFIABLE_LIST));
    }

    /**
     * Creates a {@link Codec} for {@link ArrayList}.
     * If you want to use a more specific collection type, use {@link ListCodec#create(Type, Codec, CollectionFactory)}.
     *
     * @param type  a serialized type of the list
     * @param codec a {@link Codec} for the elements of the list
     * @param <E>   an element type
     * @return a new {@link Codec} for {@link ListCodec}
     * @see java.util.ArrayList
     */
    @Contract("_, _ -> new")
    public static <E> @NotNull ListCodec<E> list(@NotNull Type type, @NotNull Codec<E> codec) {
        return create(type, Objects.requireNonNull(codec), cast(MODIFIABLE_LIST));
    }

    /**
     * Creates a {@link Codec} for {@link Collections#unmodifiableList(List)}.
     *
     * @param codec a {@link Codec} for the elements of the list
     * @param <E>   an element type
     * @return a new {@link Codec} for {@link ListCodec}
     * @see java.util.Collections#unmodifiableList(List)
     */
    @Contract("_ -> new")
    public static <E> @NotNull ListCodec<E> unmodifiableList(@NotNull Codec<E> codec) {
        return create(Type.UNKNOWN, Objects.requireNonNull(codec), cast(UNMODIFIABLE_LIST));
    }

    /**
     * Creates a {@link Codec} for {@link Collections#unmodifiableList(List)}.
     *
     * @param type  a serialized type of the list
     * @param codec a {@link Codec} for the elements of the list
     * @param <E>   an element type
     * @return a new {@link Codec} for {@link ListCodec}
     * @see java.util.Collections#unmodifiableList(List)
     */
    @Contract("_, _ -> new")
    public static <E> @NotNull ListCodec<E> unmodifiableList(@NotNull Type type, @NotNull Codec<E> codec) {
        return create(type, Objects.requireNonNull(codec), cast(UNMODIFIABLE_LIST));
    }

    /**
     * Creates a {@link Codec} for {@link List} implementation.
     *
     * @param type              a serialized type of the list
     * @param codec             a {@link Codec} for the elements of the list
     * @param collectionFactory a factory to create {@link List}
     * @param <E>               an element type
     * @return a new {@link Codec} for {@link ListCodec}
     */
    @Contract("_, _, _ -> new")
    public static <E> @NotNull ListCodec<E> create(@NotNull Type type, @NotNull Codec<E> codec, @NotNull CollectionFactory<List<E>> collectionFactory) {
        // The factory is not null-checked here, so a null factory fails in the constructor when
        // toElementProcessor is called on it.
        return new ListCodec<>(Objects.requireNonNull(type), Objects.requireNonNull(codec), collectionFactory);
    }

    private final ElementDecoder.Processor<E, List<E>> processor;

    private ListCodec(@NotNull Type type,
                      @NotNull Codec<E> codec,
                      @NotNull CollectionFactory<List<E>> factory) {
        super(type, codec);
        // Built once and reused for every decode. It keeps no per-decode state, because the list
        // being filled is the identity passed to each call.
        this.processor = factory.toElementProcessor((list, element) -> {
            // The boolean from add is ignored, so every element reports success, and duplicates
            // are kept.
            list.add(element);
            return Result.nullSuccess();
        });
    }

    @Override
    public ElementDecoder.@NotNull Processor<E, List<E>> processor() {
        return this.processor;
    }
}
