package dev.cylarix.codec4j.api.result.kind;

import dev.cylarix.codec4j.api.io.type.Type;

import org.jetbrains.annotations.NotNull;

/**
 * A kind representing that a {@link Type} is not writable.
 *
 * @param type the type that is not writable
 */
public record NotWritable(@NotNull Type type) implements Kind {

    /**
     * Gets the type that is not writable.
     *
     * @return the type that is not writable
     */
    public @NotNull Type type() {
        // No toString override, so a failure's message is the record's default form listing the
        // type.
        return this.type;
    }
}
