package dev.cylarix.codec4j.api.result.kind;

import dev.cylarix.codec4j.api.io.type.Type;

import org.jetbrains.annotations.NotNull;

/**
 * A kind representing an IO tried to read the unexpected type of value.
 *
 * @param expected the type the IO expected to read
 * @param actual   the distinct type the IO read
 */
public record TypeMismatch(@NotNull Type expected, @NotNull Type actual) implements Kind {

    @Override
    public String toString() {
        // This string is the failure message when built through Results.typeMismatch; actual is
        // Type.UNKNOWN when only the expected type was given.
        return "Type Mismatch: expected=" + this.expected + " actual=" + this.actual;
    }

    /**
     * Gets the type expected to read.
     *
     * @return the type expected to read
     */
    public @NotNull Type expected() {
        return this.expected;
    }

    /**
     * Gets the type actually read.
     *
     * @return the type actually read
     */
    public @NotNull Type actual() {
        return this.actual;
    }
}
