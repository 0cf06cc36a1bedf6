package dev.cylarix.codec4j.api.io.modifier;

import dev.cylarix.codec4j.api.result.Result;

import org.jetbrains.annotations.NotNull;

/**
 * Modifies a {@link Result}, for example to change how its failures look.
 */
public interface ResultModifier {

    /**
     * Modifies the given result.
     *
     * @param result the result to modify
     * @param <T>    the type of the result
     * @return the modified result
     */
    <T> @NotNull Result<T> modify(@NotNull Result<T> result);

}
