package dev.cylarix.codec4j.api.result;

import dev.cylarix.codec4j.api.result.kind.Kind;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.UnknownNullability;

/**
 * The result returned from codecs.
 *
 * <p>There are two types of Result:
 * <ul>
 *     <li>{@link Success}</li>
 *     <li>{@link Failure}</li>
 * </ul>
 *
 * <p>You can pattern-matching with the two types to get the details.
 *
 * <p>There are also various ways to handle results:
 * <p>For <code>T success(T data)</code>:
 * <ul>
 *     <li>{@link #onSuccess(Function)} invokes the function if the result is succeed and returns the return value of the function.</li>
 *     <li>{@link #orElse(Object)} returns a value contained in the result or the alternative value if it is failed.</li>
 *     <li>{@link #map(Function)} converts a value contained in the result.</li>
 *     <li> {@link #then(Function)} executes an action.</li>
 * </ul>
 *
 * <p>And a pattern matching for a type guard:
 * <ul>
 *     <li>{@link #isSuccess()} and {@link #asSuccess()}</li>
 *     <li>{@link #isFailure()} and {@link #asFailure()}</li>
 * </ul>
 *
 * @param <T> the type of the result
 */
public sealed interface Result<T> permits Result.Success, Result.Failure {

    /**
     * Gets a success having a null result.
     *
     * @param <T> the type of the result
     * @return a success having a null result
     */
    static @NotNull <T> Success<T> nullSuccess() {
        // Raw shared instance, so every null success is the same object whatever T is.
        return SuccessImpl.NULL;
    }

    /**
     * Creates a successful result.
     * If the given result is null, this method returns a success having a null result instead of throwing a NullPointerException.
     *
     * @param result the result
     * @param <T>    the type of the result
     * @return a new successful result of the given result
     */
    static @NotNull <T> Success<T> success(T result) {
        // Null never gets its own instance; all null successes share SuccessImpl.NULL.
        return result != null ? new SuccessImpl<>(result) : nullSuccess();
    }

    /**
     * Creates a failure result.
     *
     * @param message the message of the failure result
     * @param <T>     the type of the result
     * @return a new failure result
     */
    static @NotNull <T> Failure<T> failure(String message) {
        // With a null exception, the failure carries only the message.
        return failure(message, null);
    }

    /**
     * Creates a failure result.
     * If the given message is null, the message of the failure result will be set to an empty string.
     *
     * @param message   the message of the failure result
     * @param exception the exception causing the failure result
     * @param <T>       the type of the result
     * @return a new failure result
     */
    static @NotNull <T> Failure<T> failure(@Nullable String message, @Nullable Throwable exception) {
        // The kind is always Kind.UNKNOWN; unlike Results.failure, nulls are accepted here, and a
        // null message becomes empty.
        return new FailureImpl<>(message != null ? message : "", Kind.UNKNOWN, exception);
    }

    /**
     * Performs the given function if the result is succeed and returns the return value of the function.
     *
     * @param func the function to apply
     * @param <R>  the type to return
     * @return an instance of Result containing the result of the function
     */
    @SuppressWarnings("unchecked")
    default <R> @NotNull Result<R> onSuccess(@NotNull Function<T, Result<R>> func) {
        if (this instanceof Success<T> success) {
            // Whatever the function returns, success or failure, is passed through unchanged.
            return func.apply(success.result());
        }
        // The interface is sealed to two subtypes, so a non-success is always a Failure; the same
        // instance is returned retyped, keeping its message, kind and exception.
        return ((Failure<?>) this).cast();
    }

    /**
     * Returns a value contained in the result or the alternative value if it is failed.
     *
     * @param value the value to return if it is fail
     * @return a value contained in the result or the alternative value if it is failed
     */
    default @UnknownNullability T orElse(@UnknownNullability T value) {
        // A success holding null yields null, not the alternative; the alternative is used only
        // for failures.
        return isSuccess() ? asSuccess().result() : value;
    }

    /**
     * Converts a value contained in the result.
     *
     * @param func the function to apply
     * @param <R>  the type to return
     * @return an instance of Result containing the result of the function
     */
    @SuppressWarnings("unchecked")
    default <R> @NotNull Result<R> map(@NotNull Function<T, R> func) {
        if (this instanceof Success<T> success) {
            // A null from func becomes the shared null success, not a failure.
            return success(func.apply(success.result()));
        }
        // As in onSuccess, the failure passes through retyped and func is never called.
        return ((Failure<?>) this).cast();
    }

    /**
     * Executes an action.
     *
     * @param func the action to execute.
     * @param <R>  the type to return
     * @return an instance of Result containing the result of the function
     */
    default <R> @NotNull Result<R> then(@NotNull Function<Result<T>, Result<R>> func) {
        // Called for both success and failure; the function decides how to handle each.
        return func.apply(this);
    }

    /**
     * Returns whether the result is a {@link Success}.
     *
     * @return true if the result is a {@link Success}
     */
    default boolean isSuccess() {
        return this instanceof Success;
    }

    /**
     * Casts the result to a {@link Success}.
     *
     * @return the result as a {@link Success}
     */
    default Success<T> asSuccess() {
        // Throws ClassCastException on a failure; check isSuccess first.
        return (Success<T>) this;
    }

    /**
     * Returns whether the result is a {@link Failure}.
     *
     * @return true if the result is a {@link Failure}
     */
    default boolean isFailure() {
        return this instanceof Failure;
    }

    /**
     * Casts this result to a {@link Failure}.
     *
     * @return this result as a {@link Failure}
     */
    default Failure<T> asFailure() {
        // Throws ClassCastException on a success; check isFailure first.
        return (Failure<T>) this;
    }

    /**
     * A successful result.
     *
     * @param <T> the type of the result
     */
    sealed interface Success<T> extends Result<T> permits SuccessImpl {

        /**
         * Gets the result.
         *
         * @return the result
         */
        T result();
    }

    /**
     * A failure result.
     *
     * @param <T> the type of the result
     */
    sealed interface Failure<T> extends Result<T> permits FailureImpl {

        /**
         * Gets the message of this failure result.
         *
         * @return the message
         */
        @NotNull String message();

        /**
         * Gets the {@link Kind} of the failure result.
         *
         * @return the {@link Kind}
         */
        @NotNull Kind kind();

        /**
         * Gets the exception causing this failure result.
         *
         * @return the exception, or null if the failure result was not caused by the exception
         */
        @Nullable Throwable exception();

        /**
         * Casts this failure result to a failure result of another type.
         *
         * @param <R> the new type of the result
         * @return this failure result
         */
        @SuppressWarnings("unchecked")
        <R> @NotNull Failure<R> cast();
    }
}
