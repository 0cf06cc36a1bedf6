package dev.cylarix.codec4j.api.codec.collection;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.codec.ElementDecoder;
import dev.cylarix.codec4j.api.codec.ElementEncoder;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Collection;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;

/**
 * A base class for {@link Codec}s of {@link Collection}.
 *
 * @param <E> An element type of the collection
 * @param <C> A collection type
 */
public abstract class CollectionCodec<E, C extends Collection<E>> implements ElementEncoder<E, C>, ElementDecoder<E, C>, Codec<C> {
    private final Type type;
    private final Codec<E> codec;

    /**
     * Creates a new {@link CollectionCodec}.
     *
     * @param type  a serialized type of each collection
     * @param codec a {@link Codec} for elements of the collection
     */
    public CollectionCodec(@NotNull Type type, @NotNull Codec<E> codec) {
        // Both fields are required, so a null type or codec fails here at construction instead of
        // at the first encode or decode.
        this.type = Objects.requireNonNull(type);
        this.codec = Objects.requireNonNull(codec);
    }

    @Override
    @NotNull
    public <O> Result<Void> encodeElement(@NotNull E element, @NotNull Out<O> out) {
        return this.codec.encode(element, out);
    }

    @Override
    public <O> @NotNull Result<Appender<? extends Out<O>>> createAppender(@UnknownNullability C input, @NotNull Out<O> out) {
        // The collection's size is passed before any element is written, so the output knows the
        // list length in advance. The input is dereferenced here, so a null collection throws a
        // NullPointerException.
        return out.createList(this.type, input.size());
    }

    /**
     * Returns an {@link ElementEncoder} for {@link Iterable}.
     *
     * @return an {@link ElementEncoder}
     */
    @NotNull
    public ElementEncoder<E, Iterable<E>> asIteratorEncoder() {
        // Built from the element codec alone. The serialized type held by this codec is not passed
        // to the returned encoder.
        return ElementEncoder.create(this.codec);
    }

    @Override
    @NotNull
    public <I> Result<E> decodeElement(@NotNull In<I> in) {
        return this.codec.decode(in);
    }

    @Override
    public String toString() {
        return "CollectionCodec[" + this.codec + "]";
    }
}
