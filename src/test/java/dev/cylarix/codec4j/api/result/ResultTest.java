/*
 * Tests Result and the Results factories. map and onSuccess return a failure as the same instance
 * without running their function. orElse falls back only on failure. The tests also check where
 * failure messages come from: a kind, an exception, or the expected and actual types.
 */
package dev.cylarix.codec4j.api.result;

import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.kind.Kind;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.fail;

class ResultTest {

    @Test
    void mapAndOnSuccessPassAFailureThroughUntouched() {
        Result<String> failure = Results.failure("broken", new IllegalStateException());

        // fail() throws, so the test breaks if the function ever runs; assertSame requires the
        // failure itself to come back.
        assertSame(failure, failure.map(value -> fail("map ran on a failure")));
        assertSame(failure, failure.onSuccess(value -> fail("onSuccess ran on a failure")));
        assertEquals(3, Result.success("abc").map(String::length).orElse(null));
        // The Result returned by onSuccess's function replaces the success, so its failure message
        // "x" is what comes out.
        assertEquals("x", Result.success(1).onSuccess(value -> Result.failure("x")).asFailure().message());
    }

    @Test
    void orElseGivesTheAlternativeOnlyForAFailure() {
        assertEquals("alt", Result.<String>failure("broken").orElse("alt"));
        assertEquals("x", Result.success("x").orElse("alt"));
        // nullSuccess is a success holding null, so orElse returns null rather than "alt".
        assertNull(Result.<String>nullSuccess().orElse("alt"));
    }

    @Test
    void failureMessagesComeFromKindExceptionOrTypes() {
        assertEquals("Unknown", Results.failure(Kind.UNKNOWN).message());
        assertEquals("invalid number", Results.invalidNumber(new NumberFormatException()).message());

        var fatal = Results.fatal(new RuntimeException());
        // A fatal failure has an empty message, and its kind is the shared FATAL constant itself.
        assertEquals("", fatal.message());
        assertSame(Kind.FATAL, fatal.kind());

        // Given only the expected type, typeMismatch reports UNKNOWN as the actual type in its
        // message.
        assertEquals("Type Mismatch: expected=" + Type.STRING + " actual=" + Type.UNKNOWN, Results.typeMismatch(Type.STRING).message());
    }
}
