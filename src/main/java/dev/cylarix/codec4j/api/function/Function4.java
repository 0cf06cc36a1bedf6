package dev.cylarix.codec4j.api.function;

/**
 * A function which has four parameters.
 *
 * @param <A1> the first type
 * @param <A2> the second type
 * @param <A3> the third type
 * @param <A4> the fourth type
 * @param <R>  the result type
 */
@FunctionalInterface
public interface Function4<A1, A2, A3, A4, R> {

    /**
     * Applies the four parameters.
     *
     * @param a1 the first type
     * @param a2 the second type
     * @param a3 the third type
     * @param a4 the fourth type
     * @return the result type
     */
    R apply(A1 a1, A2 a2, A3 a3, A4 a4);

}
