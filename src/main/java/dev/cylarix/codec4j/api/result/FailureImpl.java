/*
 * Holds a failed result's message, kind and optional cause; the unchecked cast lets one failure
 * instance serve a result of any type.
 */
package dev.cylarix.codec4j.api.result;

import dev.cylarix.codec4j.api.result.kind.Kind;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

record FailureImpl<T>(@NotNull String message, @NotNull Kind kind, @Nullable Throwable exception) implements Result.Failure<T> {

    static final FailureImpl UNKNOWN = new FailureImpl<>("", Kind.UNKNOWN, null);

    @Override
    @SuppressWarnings("unchecked")
    public @NotNull <R> Result.Failure<R> cast() {
        // The cast holds at runtime because generic types are erased and a failure carries no
        // value of type T.
        return (Result.Failure<R>) this;
    }
}
