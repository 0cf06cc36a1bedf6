package dev.cylarix.codec4j.api.result;

import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.kind.Kind;
import dev.cylarix.codec4j.api.result.kind.NotWritable;
import dev.cylarix.codec4j.api.result.kind.TypeMismatch;

import java.util.Objects;

import org.jetbrains.annotations.NotNull;

/**
 * A utility class for creating a {@link Result}.
 */
public class Results {

    /**
     * Creates a successful result.
     * If the given result is null, this method returns {@link Result#nullSuccess()}.
     *
     * @param result the result
     * @param <T>    the type of the result
     * @return a new successful result of the given result
     */
    public static <T> Result.@NotNull Success<T> success(T result) {
        // Null maps to the shared instance, the same as Result.success.
        return result != null ? new SuccessImpl<>(result) : nullSuccess();
    }

    /**
     * Gets a {@link Result.Success} having a null result.
     *
     * @param <T> the type of the result
     * @return a {@link Result.Success} having a null result
     */
    public static <T> Result.@NotNull Success<T> nullSuccess() {
        return SuccessImpl.NULL;
    }

    /**
     * Creates {@link Kind#UNKNOWN} failure result.
     *
     * @param <T> the type of the result
     * @return a {@link Kind#UNKNOWN} failure result
     */
    public static <T> Result.@NotNull Failure<T> failure() {
        // Shared instance with an empty message and no exception; every call returns the same
        // object.
        return FailureImpl.UNKNOWN;
    }

    /**
     * Creates a {@link Kind#UNKNOWN} failure result with the given message.
     *
     * @param message the message of the failure result
     * @param <T>     the type of the result
     * @return a new failure result
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull String message) {
        // Unlike Result.failure, a null message throws NullPointerException here instead of
        // becoming empty.
        return new FailureImpl<>(Objects.requireNonNull(message), Kind.UNKNOWN, null);
    }

    /**
     * Creates a {@link Kind#UNKNOWN} failure result with the given message and exception.
     *
     * @param message   the message of the failure result
     * @param exception the exception causing the failure result
     * @param <T>       the type of the result
     * @return a new failure result
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull String message, @NotNull Throwable exception) {
        // Both arguments are required; each is checked before the failure is built.
        return new FailureImpl<>(Objects.requireNonNull(message), Kind.UNKNOWN, Objects.requireNonNull(exception));
    }

    /**
     * Creates a failure result with the given kind and {@link Kind#toString()} as its message.
     *
     * @param kind the kind of the failure
     * @param <T>  the type of the result
     * @return a new failure result with the given kind and {@link Kind#toString()} as its message
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull Kind kind) {
        // The kind's toString becomes the message, e.g. "Unknown" for Kind.UNKNOWN; a null
        // toString throws NullPointerException.
        return new FailureImpl<>(Objects.requireNonNull(kind.toString()), kind, null);
    }

    /**
     * Creates a failure result with the given kind and exception.
     * The message of the failure result is {@link Throwable#getMessage()} if not-null, or {@link Kind#toString()}.
     *
     * @param kind      the kind of the failure
     * @param exception the exception
     * @param <T>       the type of the result
     * @return a new failure result with the given kind and exception
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull Kind kind, @NotNull Throwable exception) {
        // The message comes from the exception when it has one, else from kind.toString(), which
        // is computed only in that case.
        return new FailureImpl<>(Objects.requireNonNullElseGet(exception.getMessage(), kind::toString), kind, exception);
    }

    /**
     * Creates a failure result with the given message and the kind.
     *
     * @param message the message of the failure result
     * @param kind    the kind of the failure result
     * @param <T>     the type of the result
     * @return a new failure result with the given message and the kind
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull String message, @NotNull Kind kind) {
        return new FailureImpl<>(Objects.requireNonNull(message), kind, null);
    }

    /**
     * Creates a failure result with the given message, the kind and the exception.
     *
     * @param message   the message of the failure result
     * @param kind      the kind of the failure result
     * @param exception the exception causing the failure result
     * @param <T>       the type of the result
     * @return a new failure result with the given message, the kind and the exception
     */
    public static <T> Result.@NotNull Failure<T> failure(@NotNull String message, @NotNull Kind kind, @NotNull Throwable exception) {
        return new FailureImpl<>(Objects.requireNonNull(message), Objects.requireNonNull(kind), Objects.requireNonNull(exception));
    }

    /**
     * Creates a failure result with {@link NotWritable} kind.
     *
     * @param type the type
     * @param <T>  the type of the result
     * @return a failure result with {@link NotWritable} kind
     */
    public static <T> Result.@NotNull Failure<T> notWritable(@NotNull Type type) {
        // The message is the NotWritable record's default toString, which includes the type.
        return failure(new NotWritable(type));
    }

    /**
     * Creates a failure result with {@link TypeMismatch} kind.
     *
     * @param expected the expected type
     * @param <T>      the type of the result
     * @return a failure result with {@link TypeMismatch} kind
     */
    public static <T> Result.@NotNull Failure<T> typeMismatch(@NotNull Type expected) {
        // The actual type is recorded as Type.UNKNOWN, which then appears in the message.
        return typeMismatch(expected, Type.UNKNOWN);
    }

    /**
     * Creates a failure result with {@link TypeMismatch} kind.
     *
     * @param expected the expected type
     * @param actual   the actual type
     * @param <T>      the type of the result
     * @return a failure result with {@link TypeMismatch} kind
     */
    public static <T> Result.@NotNull Failure<T> typeMismatch(@NotNull Type expected, @NotNull Type actual) {
        // The message becomes e.g. "Type Mismatch: expected=X actual=Y" through
        // TypeMismatch.toString.
        return failure(new TypeMismatch(expected, actual));
    }

    /**
     * Creates a failure result with {@link Kind#INVALID_NUMBER} kind.
     *
     * @param exception the exception
     * @param <T>       the type of the result
     * @return a failure result with {@link Kind#INVALID_NUMBER} kind
     */
    public static <T> Result.@NotNull Failure<T> invalidNumber(@NotNull NumberFormatException exception) {
        // The message is the exception's message, or "invalid number" if it has none.
        return failure(Kind.INVALID_NUMBER, exception);
    }

    /**
     * Creates a failure result with {@link Kind#FATAL} kind.
     *
     * @param exception the exception.
     * @param <T>       the type of the result
     * @return a failure result with {@link Kind#FATAL} kind
     */
    public static <T> Result.@NotNull Failure<T> fatal(@NotNull Throwable exception) {
        // Unlike failure(kind, exception), a missing exception message gives an empty message, not
        // "Fatal".
        return new FailureImpl<>(Objects.requireNonNullElse(exception.getMessage(), ""), Kind.FATAL, exception);
    }
}
