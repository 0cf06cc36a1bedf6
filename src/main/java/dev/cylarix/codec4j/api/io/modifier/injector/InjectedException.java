/*
 * An unchecked exception with a message and an optional cause, built by ExceptionInjector.DEFAULT.
 */
package dev.cylarix.codec4j.api.io.modifier.injector;

public class InjectedException extends RuntimeException {

    public InjectedException(String message) {
        super(message);
    }

    public InjectedException(String message, Throwable cause) {
        super(message, cause);
    }

}
