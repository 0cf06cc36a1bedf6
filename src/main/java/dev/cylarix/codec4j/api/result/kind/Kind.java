package dev.cylarix.codec4j.api.result.kind;

/**
 * The kind of the failure result.
 *
 * @see dev.cylarix.codec4j.api.result.Results
 */
public interface Kind {

    /**
     * The kind which the codec did not set a proper kind to the failure result.
     */
    Kind UNKNOWN = new Kind() {
        // These constants do not override equals, so compare them by identity; toString supplies
        // the failure message when Results.failure(kind) gets no message.
        @Override
        public String toString() {
            return "Unknown";
        }
    };

    /**
     * The kind which the IO's top object is not a List or Map.
     */
    Kind NOT_ITERABLE = new Kind() {
        @Override
        public String toString() {
            return "Not Iterable";
        }
    };

    /**
     * The kind which the given key was not found in a Map.
     */
    Kind NO_SUCH_ELEMENT = new Kind() {
        @Override
        public String toString() {
            return "No such element";
        }
    };

    /**
     * A kind representing a fatal error occurred when decoding data.
     */
    Kind FATAL = new Kind() {
        @Override
        public String toString() {
            return "Fatal";
        }
    };

    /**
     * A kind representing a {@link NumberFormatException}.
     */
    Kind INVALID_NUMBER = new Kind() {
        @Override
        public String toString() {
            // Lower-case unlike the others; this text becomes the message of invalidNumber
            // failures whose exception has no message.
            return "invalid number";
        }
    };
}
