package dev.cylarix.codec4j.api.io.in;

import org.jetbrains.annotations.NotNull;

/**
 * A representation of an entry of Key-Value.
 *
 * @param <I> the value type
 */
public interface EntryIn<I> {

    /**
     * The {@link In} for the key of the entry.
     *
     * @return the key
     */
    @NotNull In<I> keyIn();

    /**
     * The {@link In} for the value of the entry.
     *
     * @return the value
     */
    @NotNull In<I> valueIn();

}
