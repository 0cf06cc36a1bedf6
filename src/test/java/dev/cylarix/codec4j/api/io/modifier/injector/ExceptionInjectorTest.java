/*
 * Tests ExceptionInjector.DEFAULT. On a failure it replaces the exception with an
 * InjectedException that carries the failure's message and keeps the previous exception as its
 * cause. A success comes back as the very same instance.
 */
package dev.cylarix.codec4j.api.io.modifier.injector;

import dev.cylarix.codec4j.api.result.Result;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ExceptionInjectorTest {

    @Test
    void defaultSwapsTheExceptionAndKeepsCauseAndMessage() {
        var original = new IllegalStateException("boom");
        // This two-argument failure carries both a message and an exception, so there is a cause
        // to check.
        var modified = ExceptionInjector.DEFAULT.modify(Result.failure("broken", original)).asFailure();

        assertEquals("broken", modified.message());
        assertInstanceOf(InjectedException.class, modified.exception());
        assertEquals("broken", modified.exception().getMessage());
        assertSame(original, modified.exception().getCause());

        // Without an exception there is no cause to keep.
        var plain = ExceptionInjector.DEFAULT.modify(Result.failure("plain")).asFailure();
        // A failure created with only a message still gets an InjectedException.
        assertInstanceOf(InjectedException.class, plain.exception());
        assertNull(plain.exception().getCause());
    }

    @Test
    void successIsReturnedUnchanged() {
        var success = Result.success("x");

        // assertSame checks identity: modify does not rebuild a success.
        assertSame(success, ExceptionInjector.DEFAULT.modify(success));
    }
}
