package dev.cylarix.codec4j.api.io.in;

import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

/**
 * Read-side counterpart of {@link dev.cylarix.codec4j.api.io.out.Out}. Every read reports its
 * outcome as a Result instead of throwing.
 *
 * @param <I> the input type
 */
public interface In<I> {

    /**
     * Gets the {@link Type} of the value held by this input.
     *
     * @return the type of the value
     */
    @NotNull Result<Type> type();

    @NotNull Result<Boolean> readAsBoolean();

    @NotNull Result<Byte> readAsByte();

    @NotNull Result<Double> readAsDouble();

    @NotNull Result<Float> readAsFloat();

    @NotNull Result<Integer> readAsInt();

    @NotNull Result<Long> readAsLong();

    @NotNull Result<Short> readAsShort();

    @NotNull Result<String> readAsString();

    /**
     * Reads a list: the identity is created from the size hint, then each element is handed to the
     * operator, and the first failure stops the reading.
     *
     * @param identityFactory a function to create the identity from the size hint,
     *                        {@link OptionalInt#empty()} when the size is unknown
     * @param operator        a function to accept each element into the identity
     * @param <R>             the identity type
     * @return the identity, or the first failure
     */
    <R> @NotNull Result<R> readList(@NotNull Function<OptionalInt, R> identityFactory,
                                    @NotNull BiFunction<R, ? super In<I>, Result<Void>> operator);

    /**
     * Reads a map: the identity is created from the size hint, then each entry is handed to the
     * operator, and the first failure stops the reading.
     *
     * @param identityFactory a function to create the identity from the size hint,
     *                        {@link OptionalInt#empty()} when the size is unknown
     * @param operator        a function to accept each entry into the identity
     * @param <R>             the identity type
     * @return the identity, or the first failure
     */
    <R> @NotNull Result<R> readMap(@NotNull Function<OptionalInt, R> identityFactory,
                                   @NotNull BiFunction<R, ? super EntryIn<I>, Result<Void>> operator);

}
