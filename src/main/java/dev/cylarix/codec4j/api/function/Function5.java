package dev.cylarix.codec4j.api.function;

/**
 * A function which has five parameters.
 *
 * @param <A1> the first type
 * @param <A2> the second type
 * @param <A3> the third type
 * @param <A4> the fourth type
 * @param <A5> the fifth type
 * @param <R>  the result type
 */
@FunctionalInterface
public interface Function5<A1, A2, A3, A4, A5, R> {

    /**
     * Applies the five parameters.
     *
     * @param a1 the first type
     * @param a2 the second type
     * @param a3 the third type
     * @param a4 the fourth type
     * @param a5 the fifth type
     * @return the result type
     */
    R apply(A1 a1, A2 a2, A3 a3, A4 a4, A5 a5);

}
