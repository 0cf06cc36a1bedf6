package dev.cylarix.codec4j.api.codec;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;

import org.jetbrains.annotations.NotNull;

/**
 * Decodes a list into a container, one element at a time.
 *
 * @param <E> an element type
 * @param <C> a container type
 */
public interface ElementDecoder<E, C> extends Decoder<C> {

    /**
     * Decodes one element.
     *
     * @param in  the input of the element
     * @param <I> the input type
     * @return the decoded element, or a failure
     */
    <I> @NotNull Result<E> decodeElement(@NotNull In<I> in);

    /**
     * Gets the {@link Processor} that builds the container.
     *
     * @return the {@link Processor}
     */
    @NotNull Processor<E, C> processor();

    @Override
    default <I> @NotNull Result<C> decode(@NotNull In<I> in) {
        var processor = this.processor();
        // The first element that fails to decode or to be accepted ends the reading.
        return in.readList(processor::createIdentity, (identity, elementIn) -> this.decodeElement(elementIn).onSuccess(element -> processor.acceptElement(identity, element)))
            .map(processor::finalizeIdentity);
    }

    /**
     * Creates a container, accepts each decoded element into it, and finalizes it.
     *
     * @param <E> an element type
     * @param <C> a container type
     */
    interface Processor<E, C> {

        /**
         * Creates a new container.
         *
         * @param size the number of elements, or {@link OptionalInt#empty()} if unknown
         * @return a new container
         */
        @NotNull C createIdentity(@NotNull OptionalInt size);

        /**
         * Accepts an element into the container.
         *
         * @param identity the container
         * @param element  the element
         * @return a success, or a failure if the element is rejected
         */
        @NotNull Result<Void> acceptElement(@NotNull C identity, @NotNull E element);

        /**
         * Finalizes the container.
         *
         * @param identity the container
         * @return the decoded result
         */
        @NotNull C finalizeIdentity(@NotNull C identity);
    }
}
