/*
 * Checks the list and set codecs against in-memory IO. Each test encodes into a MemoryIO, decodes
 * it back through a codec or a hand-written decoder, and then checks the value, its container
 * class, its mutability or the failure. The encoded helper gives most tests their input, so the
 * set tests also decode from a list written by the list codec.
 */
package dev.cylarix.codec4j.api.codec.collection;

import dev.cylarix.codec4j.api.codec.EntryDecoder;
import dev.cylarix.codec4j.api.codec.object.FieldCodec;
import dev.cylarix.codec4j.api.codec.object.ObjectCodec;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.memory.MemoryIO;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.kind.TypeMismatch;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.OptionalInt;
import java.util.Set;
import java.util.function.UnaryOperator;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import static dev.cylarix.codec4j.api.TestCodecs.STRING;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertThrows;

class CollectionCodecTest {

    /**
     * Writes with an explicit STRING element type and asserts success, so a broken encoder fails
     * here rather than showing up later as a confusing decode result.
     */
    private static MemoryIO encoded(List<String> list) {
        var io = MemoryIO.create();
        assertEquals(Result.nullSuccess(), ListCodec.list(Type.STRING, STRING).encode(list, io));
        return io;
    }

    @Test
    void listRoundTripsIntoAModifiableList() {
        var io = encoded(List.of("a", "b", "c"));
        var decoded = ListCodec.list(STRING).decode(io).orElse(null);

        // The memory form prints as a bracketed list in write order.
        assertEquals("[a, b, c]", io.toString());
        assertEquals(List.of("a", "b", "c"), decoded);
        // Throws, and so fails the test, if list returns an unmodifiable container.
        decoded.add("d");
    }

    @Test
    void unmodifiableListDecodesUnmodifiableListsOfAnySize() {
        var codec = ListCodec.unmodifiableList(STRING);

        // Empty, single and three-element lists are all checked, so each of these sizes must
        // decode to an unmodifiable list.
        for (var list : List.of(List.<String>of(), List.of("a"), List.of("a", "b", "c"))) {
            var decoded = codec.decode(encoded(list)).orElse(null);
            assertEquals(list, decoded);
            assertThrows(UnsupportedOperationException.class, () -> decoded.add("x"));
        }
    }

    @Test
    void createUsesTheCallersFactory() {
        // The arguments follow the order that factoryRoutesTheSizeHint pins down: the creator for
        // size zero, the creator for a known size, the creator for an unknown size, and then the
        // finalizer.
        var factory = CollectionFactory.<List<String>>create(LinkedList::new, size -> new LinkedList<>(), LinkedList::new, UnaryOperator.identity());
        var decoded = ListCodec.create(Type.STRING, STRING, factory).decode(encoded(List.of("a", "b"))).orElse(null);

        assertInstanceOf(LinkedList.class, decoded);
        assertEquals(List.of("a", "b"), decoded);
    }

    @Test
    void setRoundTripsAndRejectsARepeatedElement() {
        var io = MemoryIO.create();
        SetCodec.set(STRING).encode(Set.of("a", "b"), io);

        assertEquals(Set.of("a", "b"), SetCodec.set(STRING).decode(io).orElse(null));
        assertEquals(Set.of("a"), SetCodec.unmodifiableSet(STRING).decode(encoded(List.of("a"))).orElse(null));
        // The third element repeats a, so the decode fails with this message instead of yielding a
        // two-element set.
        assertEquals("Cannot add an element (a)", SetCodec.set(STRING).decode(encoded(List.of("a", "b", "a"))).asFailure().message());
    }

    @Test
    void iteratorEncoderWritesAnyIterableAsAList() {
        // A lambda Iterable carries no size, which is the case the iterator encoder has to handle.
        Iterable<String> iterable = () -> List.of("a", "b").iterator();
        var io = MemoryIO.create();

        assertEquals(Result.nullSuccess(), ListCodec.list(STRING).asIteratorEncoder().encode(iterable, io));
        assertEquals(List.of("a", "b"), ListCodec.list(STRING).decode(io).orElse(null));
    }

    @Test
    void elementOfTheWrongKindFailsWithTypeMismatch() {
        var io = MemoryIO.create();
        var appender = io.createList().orElse(null);
        appender.next().orElse(null).writeString("a");
        // Builds the list by hand so that the second element is an int, which a string codec would
        // never write.
        appender.next().orElse(null).writeInt(1);

        // The first element decodes, but the second fails with STRING expected and INT found, and
        // that failure becomes the result of the whole list.
        assertEquals(new TypeMismatch(Type.STRING, Type.INT), ListCodec.list(STRING).decode(io).asFailure().kind());
    }

    @Test
    void entryDecoderReadsAMapIntoAContainer() {
        var decoder = new EntryDecoder<String, String, Map<String, String>>() {
            @Override
            public <I> @NotNull Result<String> decodeKey(@NotNull In<I> in) {
                return in.readAsString();
            }

            @Override
            public <I> @NotNull Result<String> decodeValue(@NotNull In<I> in) {
                return in.readAsString();
            }

            @Override
            public @NotNull Processor<String, String, Map<String, String>> processor() {
                // Map::copyOf finalizes the filled HashMap into an unmodifiable copy.
                return CollectionFactory.<Map<String, String>>create(HashMap::new, HashMap::new, HashMap::new, Map::copyOf)
                    .toEntryProcessor((map, key, value) -> {
                        map.put(key, value);
                        return Result.nullSuccess();
                    });
            }
        };
        record Pair(String first, String second) {
        }
        var io = MemoryIO.create();
        // ObjectCodec writes the record as a map keyed by field name, so the generic entry decoder
        // can read the same form back as a plain map.
        ObjectCodec.create(FieldCodec.getter(Pair::first).name("a").codec(STRING).build(),
            FieldCodec.getter(Pair::second).name("b").codec(STRING).build(), Pair::new).encode(new Pair("x", "y"), io);

        assertEquals(Map.of("a", "x", "b", "y"), decoder.decode(io).orElse(null));
    }

    @Test
    void factoryRoutesTheSizeHint() {
        var factory = CollectionFactory.<List<String>>create(() -> List.of("empty"), size -> List.of("sized " + size), () -> List.of("unknown"), UnaryOperator.identity());

        // A size of zero goes to the first creator, not to the sized one.
        assertEquals(List.of("empty"), factory.create(OptionalInt.of(0)));
        // The sized creator receives the plain number, so the result reads sized 3.
        assertEquals(List.of("sized 3"), factory.create(OptionalInt.of(3)));
        assertEquals(List.of("unknown"), factory.create(OptionalInt.empty()));
    }
}
