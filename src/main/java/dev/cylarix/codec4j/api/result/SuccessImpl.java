/*
 * Wraps a successful value; the shared NULL instance is returned for null results.
 */
package dev.cylarix.codec4j.api.result;

record SuccessImpl<T>(T result) implements Result.Success<T> {
    static final SuccessImpl NULL = new SuccessImpl<>(null);
}
