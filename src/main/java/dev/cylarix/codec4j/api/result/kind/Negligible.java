package dev.cylarix.codec4j.api.result.kind;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A kind for the failure results that can be ignored.
 */
public interface Negligible extends Kind {

    /**
     * Wraps a {@link Kind} as a {@link Negligible}.
     *
     * @param kind the kind to wrap
     * @return a wrapped kind
     */
    @Contract("_ -> new")
    static @NotNull Wrapped wrap(@NotNull Kind kind) {
        // Always a new wrapper; records compare by component, so wrapping the same kind twice
        // yields equal but distinct objects.
        return new Wrapped(kind);
    }

    /**
     * A Wrapper of a {@link Kind} for representing it as a {@link Negligible}.
     *
     * @param kind the wrapped kind
     */
    record Wrapped(@NotNull Kind kind) implements Negligible {

    }
}
