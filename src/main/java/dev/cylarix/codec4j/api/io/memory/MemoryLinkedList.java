/*
 * Stores list elements as MemoryHolder instances in a linked chain. The appender gives each new
 * element as an empty holder that the caller then writes into. Reading passes each holder to the
 * operator in insertion order.
 */
package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Appender;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;

import java.util.OptionalInt;
import java.util.function.BiFunction;
import java.util.function.Function;

import org.jetbrains.annotations.NotNull;

final class MemoryLinkedList implements MemoryHolder.Delegated {
    private final LinkedNode.Root<MemoryHolder> root = new LinkedNode.Root<>();

    @Override
    @NotNull
    public Type type() {
        return Type.LIST;
    }

    <R> Result<R> readElements(@NotNull Function<OptionalInt, R> identityFactory, @NotNull BiFunction<R, ? super In<Object>, Result<Void>> operator) {
        return this.root.iterate(identityFactory, operator);
    }

    @NotNull
    Appender<? extends Out<Object>> newAppender() {
        // Each new element starts as an unset holder, so the caller's first write to it fixes its
        // kind.
        return this.root.newAppender(MemoryHolder::new);
    }

    @Override
    public String toString() {
        MemoryHolder rootValue = this.root.value();

        // An unset root means no element was ever appended.
        if (rootValue == null) {
            return "[]";
        }

        StringBuilder builder = new StringBuilder("[").append(rootValue);

        LinkedNode.Node<MemoryHolder> curr = this.root.next();

        while (curr != null) {
            // An element that was never written prints as <NOT_SET>.
            builder.append(", ").append(curr.value());
            curr = curr.next();
        }

        return builder.append(']').toString();
    }
}
