/*
 * Keeps values in a singly linked chain whose head, the Root, holds the first value and one
 * element count shared by the whole chain, while each Node links back to that Root. Values go in
 * through the appender from newAppender, which creates each value on demand with a supplier. They
 * come out through iterate, which feeds them in order to an operator working on one accumulator
 * built from the count.
 */
package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Objects;
import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.jetbrains.annotations.UnknownNullability;

abstract class LinkedNode<T> {

    @NotNull
    abstract LinkedNode<T> appendNewNode(@NotNull T value);

    abstract @UnknownNullability T value();

    @Nullable
    abstract LinkedNode<T> next();

    static class Root<T> extends LinkedNode<T> {
        /**
         * Counts the elements written so far: the root value plus one for each appended node. It
         * stops changing once overflowed is set.
         */
        private int size;
        /**
         * Set when the count wraps below zero; iterate then reports an unknown count instead of a
         * wrong one.
         */
        private boolean overflowed;
        private T value;
        private Node<T> next;

        @Override
        @NotNull
        LinkedNode<T> appendNewNode(@NotNull T value) {
            if (next != null) {
                throw new IllegalStateException("Next node already present");
            }

            this.increaseSize();
            this.next = new Node<>(this, value);
            return this.next;
        }

        @Override
        @Nullable
        T value() {
            return value;
        }

        @Override
        @Nullable
        Node<T> next() {
            return next;
        }

        @NotNull
        Appender<T> newAppender(@NotNull Supplier<T> supplier) {
            return new AppenderImpl<>(this, supplier);
        }

        <R> Result<R> iterate(@NotNull Function<OptionalInt, R> identityFactory, @NotNull BiFunction<R, ? super T, Result<Void>> operator) {
            Objects.requireNonNull(operator);

            // A root with no value means nothing was ever written, so the factory gets a count of
            // zero and the operator is never called.
            if (this.value == null) {
                return Result.success(identityFactory.apply(OptionalInt.of(0)));
            }

            // The accumulator is built once and passed to every call; the operator works on it and
            // only reports success or failure.
            final R identity = identityFactory.apply(this.overflowed ? OptionalInt.empty() : OptionalInt.of(this.size));
            final Result<Void> firstResult = operator.apply(identity, this.value);

            if (firstResult.isFailure()) {
                return firstResult.asFailure().cast();
            }

            Node<T> curr = this.next;

            // Elements are visited from root to tail, and the first failing result stops the walk
            // and is returned recast as a failure of type R.
            while (curr != null) {
                final Result<Void> result = operator.apply(identity, curr.value);

                if (result.isFailure()) {
                    return result.asFailure().cast();
                }

                curr = curr.next;
            }

            return Result.success(identity);
        }

        private void increaseSize() {
            if (!this.overflowed) {
                this.size++;

                // Only an increment past Integer.MAX_VALUE wraps, e.g. 2147483647 + 1 gives
                // -2147483648.
                if (this.size < 0) {
                    this.overflowed = true;
                }
            }
        }
    }

    static class Node<T> extends LinkedNode<T> {
        /**
         * Shared by all nodes, so appending from any node updates the single count on the Root.
         */
        private final Root<T> root;
        private final T value;
        private Node<T> next;

        Node(Root<T> root, T value) {
            this.root = root;
            this.value = value;
        }

        @Override
        @NotNull
        Node<T> appendNewNode(@NotNull T value) {
            if (this.next != null) {
                throw new IllegalStateException("Next node already present");
            }

            this.root.increaseSize();
            this.next = new Node<>(this.root, value);
            return this.next;
        }

        @Override
        @NotNull
        T value() {
            return value;
        }

        @Override
        @Nullable
        Node<T> next() {
            return next;
        }
    }

    private static class AppenderImpl<T> implements Appender<T> {
        private final Root<T> root;
        private final Supplier<T> supplier;
        /**
         * Null until the first next call, then the node whose value was last handed out.
         */
        private LinkedNode<T> curr;

        AppenderImpl(Root<T> root, Supplier<T> supplier) {
            this.root = root;
            this.supplier = supplier;
        }

        @Override
        @NotNull
        public Result<T> next() {
            // The first call always yields the root value, creating it from the supplier when the
            // list is empty.
            if (this.curr == null) {
                this.curr = this.root;

                if (root.value == null) {
                    this.root.value = this.supplier.get();
                    // The root's own value counts too, so the size is the element count.
                    this.root.increaseSize();
                }

                return Result.success(this.root.value);
            }

            // Later calls step to the following node, so a fresh appender on a list that already
            // has elements returns those existing values in order before it appends new ones.
            final LinkedNode<T> next = this.curr.next();

            // At the tail a new value is made and linked, so three calls on an empty list give a
            // count of 3.
            if (next == null) {
                final T returning = this.supplier.get();
                this.curr = this.curr.appendNewNode(returning);
                return Result.success(returning);
            }

            this.curr = next;
            return Result.success(next.value());
        }

        /**
         * Nothing is buffered, so finishing has no work and always succeeds.
         */
        @Override
        @NotNull
        public Result<Void> finish() {
            return Result.nullSuccess();
        }
    }

}
