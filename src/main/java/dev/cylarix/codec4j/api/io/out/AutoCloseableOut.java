package dev.cylarix.codec4j.api.io.out;

import java.io.IOException;

/**
 * The {@link Out} interface that implements {@link AutoCloseable}.
 *
 * @param <O> the type of output
 */
public interface AutoCloseableOut<O> extends Out<O>, AutoCloseable {

    /**
     * Narrows AutoCloseable.close() so that it throws only IOException.
     */
    @Override
    void close() throws IOException;

}
