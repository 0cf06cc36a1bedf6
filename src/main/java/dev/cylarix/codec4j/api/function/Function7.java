package dev.cylarix.codec4j.api.function;

/**
 * A function which has seven parameters.
 *
 * @param <A1> the first type
 * @param <A2> the second type
 * @param <A3> the third type
 * @param <A4> the fourth type
 * @param <A5> the fifth type
 * @param <A6> the sixth type
 * @param <A7> the seventh type
 * @param <R>  the result type
 */
@FunctionalInterface
public interface Function7<A1, A2, A3, A4, A5, A6, A7, R> {

    /**
     * Applies the seven parameters.
     *
     * @param a1 the first type
     * @param a2 the second type
     * @param a3 the third type
     * @param a4 the fourth type
     * @param a5 the fifth type
     * @param a6 the sixth type
     * @param a7 the seventh type
     * @return the result type
     */
    R apply(A1 a1, A2 a2, A3 a3, A4 a4, A5 a5, A6 a6, A7 a7);

}
