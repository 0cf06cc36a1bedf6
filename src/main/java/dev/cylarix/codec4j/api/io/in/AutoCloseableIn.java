package dev.cylarix.codec4j.api.io.in;

import java.io.IOException;

/**
 * All-in-one {@link In} which implements {@link AutoCloseable}.
 *
 * @param <O> the output type
 */
public interface AutoCloseableIn<O> extends In<O>, AutoCloseable {
    /**
     * Narrows close() to throw only IOException, so callers need not catch a general Exception.
     */
    @Override
    void close() throws IOException;
}
