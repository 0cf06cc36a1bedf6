/*
 * Decorates an In. Every scalar read and type() is forwarded unchanged to delegate(). readList and
 * readMap also let the delegate do the reading, but they pass each nested input through wrap
 * before the caller's operator sees it. Because of this, the decoration reaches every depth of a
 * nested list or map rather than stopping at the top level.
 */
package dev.cylarix.codec4j.api.io.wrapper;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public interface InWrapper<I> extends In<I> {

    @NotNull In<I> delegate();

    /**
     * Called from inside the operator that is handed to the delegate. It runs once for each
     * element, and twice for each map entry: once for the key and once for the value.
     */
    @NotNull In<I> wrap(@NotNull In<I> in);

    @Override
    default @NotNull Result<Type> type() {
        return this.delegate().type();
    }

    @Override
    default @NotNull Result<Boolean> readAsBoolean() {
        return this.delegate().readAsBoolean();
    }

    @Override
    default @NotNull Result<Byte> readAsByte() {
        return this.delegate().readAsByte();
    }

    @Override
    default @NotNull Result<Double> readAsDouble() {
        return this.delegate().readAsDouble();
    }

    @Override
    default @NotNull Result<Float> readAsFloat() {
        return this.delegate().readAsFloat();
    }

    @Override
    default @NotNull Result<Integer> readAsInt() {
        return this.delegate().readAsInt();
    }

    @Override
    default @NotNull Result<Long> readAsLong() {
        return this.delegate().readAsLong();
    }

    @Override
    default @NotNull Result<Short> readAsShort() {
        return this.delegate().readAsShort();
    }

    @Override
    default @NotNull Result<String> readAsString() {
        return this.delegate().readAsString();
    }

    @Override
    default <R> @NotNull Result<R> readList(
        @NotNull Function<OptionalInt, R> identityFactory,
        @NotNull BiFunction<R, ? super In<I>, Result<Void>> operator) {
        // The delegate still creates the result from identityFactory and drives the loop. Only the
        // per-element In is swapped for its wrapped form.
        return this.delegate().readList(identityFactory, (i, in) -> operator.apply(i, this.wrap(in)));
    }

    @Override
    default <R> @NotNull Result<R> readMap(
        @NotNull Function<OptionalInt, R> identityFactory,
        @NotNull BiFunction<R, ? super EntryIn<I>, Result<Void>> operator) {
        // Key and value are wrapped separately and repackaged in a WrappedEntryIn. Passing entryIn
        // through directly would expose the delegate's unwrapped inputs.
        return this.delegate()
            .readMap(identityFactory, (c, entryIn) -> operator.apply(c, new WrappedEntryIn<>(this.wrap(entryIn.keyIn()), this.wrap(entryIn.valueIn()))));
    }

}
