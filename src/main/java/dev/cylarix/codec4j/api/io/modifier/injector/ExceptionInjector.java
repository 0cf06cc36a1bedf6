/*
 * Turns failed results into new failures that carry the same message plus an exception built by a
 * supplied factory; successful results pass through untouched. DEFAULT builds an InjectedException
 * from the failure's message and keeps the failure's own exception as its cause when there is one.
 */
package dev.cylarix.codec4j.api.io.modifier.injector;

import dev.cylarix.codec4j.api.io.modifier.ResultModifier;
import dev.cylarix.codec4j.api.result.Result;

import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

public class ExceptionInjector implements ResultModifier {

    /**
     * A failure without an exception gets a message-only InjectedException, so the cause is never
     * null.
     */
    public static final ExceptionInjector DEFAULT = new ExceptionInjector(failure -> {
        if (failure.exception() == null) {
            return new InjectedException(failure.message());
        } else {
            return new InjectedException(failure.message(), failure.exception());
        }
    });

    private final Function<Result.Failure<?>, ? extends Throwable> factory;

    public ExceptionInjector(@NotNull Function<Result.Failure<?>, ? extends Throwable> factory) {
        this.factory = factory;
    }

    @Override
    public @NotNull <T> Result<T> modify(@NotNull Result<T> result) {
        // The factory runs only on failures, once per call, and sees the original failure.
        if (result instanceof Result.Failure<T> f) {
            return Result.failure(f.message(), factory.apply(f));
        } else {
            return result;
        }
    }
}
