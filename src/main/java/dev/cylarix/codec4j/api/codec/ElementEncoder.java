package dev.cylarix.codec4j.api.codec;

import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;

/**
 * Encodes an {@link Iterable} as a list, one element at a time.
 *
 * @param <E> an element type
 * @param <C> an iterable type
 */
public interface ElementEncoder<E, C extends Iterable<E>> extends Encoder<C> {

    /**
     * Creates a new {@link ElementEncoder} for any {@link Iterable}, whose list has no element type
     * or size.
     *
     * @param codec a {@link Codec} for the elements
     * @param <E>   an element type
     * @return a new {@link ElementEncoder}
     */
    @Contract("_ -> new")
    static <E> @NotNull ElementEncoder<E, Iterable<E>> create(@NotNull Codec<E> codec) {
        return new ElementEncoder<>() {
            @Override
            public <O> @NotNull Result<Void> encodeElement(@NotNull E element, @NotNull Out<O> out) {
                return codec.encode(element, out);
            }

            @Override
            public <O> @NotNull Result<Appender<? extends Out<O>>> createAppender(@UnknownNullability Iterable<E> input, @NotNull Out<O> out) {
                // An Iterable does not know its size in advance.
                return out.createList();
            }
        };
    }

    /**
     * Encodes one element.
     *
     * @param element the element to encode
     * @param out     the output of the element
     * @param <O>     the output type
     * @return the result of encoding
     */
    <O> @NotNull Result<Void> encodeElement(@NotNull E element, @NotNull Out<O> out);

    /**
     * Creates the list {@link Appender} for the given input.
     *
     * @param input the iterable to encode
     * @param out   the output to create the list in
     * @param <O>   the output type
     * @return the appender, or a failure
     */
    <O> @NotNull Result<Appender<? extends Out<O>>> createAppender(@UnknownNullability C input, @NotNull Out<O> out);

    @Override
    default <O> @NotNull Result<Void> encode(C input, @NotNull Out<O> out) {
        return this.createAppender(input, out).onSuccess(appender -> {
            for (E element : input) {
                // The first element that fails ends the list, and its failure is returned.
                var result = appender.next().onSuccess(elementOut -> this.encodeElement(element, elementOut));

                if (result.isFailure()) {
                    return result;
                }
            }

            return appender.finish();
        });
    }
}
