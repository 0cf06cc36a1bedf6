/*
 * Tests MemoryIO, an in-memory value that serves as both the In and the Out for these tests.
 * assertRoundTrip writes through one callback to a fresh instance and reads back through another.
 * The tests check that every scalar kind round-trips and that the first write fixes whether the
 * value is a scalar, list or map. They also check that reading another kind fails with
 * TypeMismatch, that writing into a list fails with NotWritable, that toString prints nested maps
 * and lists, and that readList and readMap report the element count as a size hint.
 */
package dev.cylarix.codec4j.api.io.memory;

import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.type.Type;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.kind.NotWritable;
import dev.cylarix.codec4j.api.result.kind.TypeMismatch;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.function.Consumer;
import java.util.function.Function;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertEquals;

class MemoryIOTest {

    /**
     * A failed read becomes null through orElse(null), so a mismatch shows up as
     * expected-versus-null in the assertion.
     */
    private static <T> void assertRoundTrip(Consumer<MemoryIO> write, Function<MemoryIO, Result<T>> read, T expected) {
        var io = MemoryIO.create();
        write.accept(io);
        assertEquals(expected, read.apply(io).orElse(null));
    }

    @Test
    void eachScalarKindReadsBackAsWritten() {
        assertRoundTrip(io -> io.writeBoolean(true), In::readAsBoolean, true);
        // The casts box the expected value as Byte, or Short below; a plain 1 would box to Integer
        // and never equal the Byte that was read back.
        assertRoundTrip(io -> io.writeByte((byte) 1), In::readAsByte, (byte) 1);
        assertRoundTrip(io -> io.writeDouble(1.5), In::readAsDouble, 1.5);
        assertRoundTrip(io -> io.writeFloat(2.5f), In::readAsFloat, 2.5f);
        assertRoundTrip(io -> io.writeInt(3), In::readAsInt, 3);
        assertRoundTrip(io -> io.writeLong(4L), In::readAsLong, 4L);
        assertRoundTrip(io -> io.writeShort((short) 5), In::readAsShort, (short) 5);
        assertRoundTrip(io -> io.writeString("x"), In::readAsString, "x");
        // A later scalar write replaces the value and its kind.
        assertRoundTrip(io -> {
            io.writeInt(1);
            io.writeString("y");
        }, In::readAsString, "y");
    }

    @Test
    void typeIsFixedByTheFirstWrite() {
        var scalar = MemoryIO.create();
        var list = MemoryIO.create();
        var map = MemoryIO.create();
        scalar.writeLong(1L);
        list.createList();
        map.createMap();

        // A fresh instance reports UNKNOWN as its type instead of failing.
        assertEquals(Type.UNKNOWN, MemoryIO.create().type().orElse(null));
        assertEquals(Type.LONG, scalar.type().orElse(null));
        assertEquals(Type.LIST, list.type().orElse(null));
        assertEquals(Type.MAP, map.type().orElse(null));
    }

    @Test
    void readingAnotherKindFailsWithTypeMismatch() {
        var io = MemoryIO.create();
        io.writeInt(1);

        // TypeMismatch takes the requested type first and the stored type second: STRING was asked
        // for, INT was stored.
        assertEquals(new TypeMismatch(Type.STRING, Type.INT), io.readAsString().asFailure().kind());
        // Both callbacks are no-ops because only the failure kind is checked.
        assertEquals(new TypeMismatch(Type.LIST, Type.INT), io.readList(size -> null, (r, in) -> Result.nullSuccess()).asFailure().kind());
        // An instance never written to reports UNKNOWN as its actual type.
        assertEquals(new TypeMismatch(Type.MAP, Type.UNKNOWN), MemoryIO.create().readMap(size -> null, (r, in) -> Result.nullSuccess()).asFailure().kind());
    }

    @Test
    void writingAnotherKindIntoAListFailsWithNotWritable() {
        var io = MemoryIO.create();
        io.createList();

        // NotWritable names the kind that was attempted; once the value is a list, neither a
        // string nor a map may be written to it.
        assertEquals(new NotWritable(Type.STRING), io.writeString("x").asFailure().kind());
        assertEquals(new NotWritable(Type.MAP), io.createMap().asFailure().kind());
    }

    @Test
    void mapHoldingAListPrintsNested() {
        var io = MemoryIO.create();
        // Each map entry exposes separate key and value outputs, and a value output can itself
        // become a list, giving the nesting printed below.
        var entries = io.createMap().orElse(null);
        var name = entries.next().orElse(null);
        name.keyOut().writeString("name");
        name.valueOut().writeString("x");
        var tags = entries.next().orElse(null);
        tags.keyOut().writeString("tags");
        var elements = tags.valueOut().createList().orElse(null);
        elements.next().orElse(null).writeString("a");
        elements.next().orElse(null).writeString("b");

        assertEquals("{name=x, tags=[a, b]}", io.toString());
        // An instance never written to prints as <NOT_SET>.
        assertEquals("<NOT_SET>", MemoryIO.create().toString());
    }

    @Test
    void sizeHintEqualsTheElementCount() {
        var hints = new ArrayList<OptionalInt>();
        var empty = MemoryIO.create();
        var one = MemoryIO.create();
        var three = MemoryIO.create();
        var map = MemoryIO.create();
        empty.createList();
        // Calling next() alone adds an element even though nothing is written into it; that alone
        // makes this list's count 1.
        one.createList().orElse(null).next();
        var appender = three.createList().orElse(null);
        for (int i = 0; i < 3; i++) {
            appender.next();
        }
        var entries = map.createMap().orElse(null);
        entries.next();
        entries.next();

        // The hints come in the order empty, one, three, then the map, hence 0, 1, 3, 2; the map's
        // hint counts entries, not keys plus values.
        for (var io : List.of(empty, one, three)) {
            io.readList(hints::add, (r, in) -> Result.nullSuccess());
        }
        map.readMap(hints::add, (r, in) -> Result.nullSuccess());

        assertEquals(List.of(OptionalInt.of(0), OptionalInt.of(1), OptionalInt.of(3), OptionalInt.of(2)), hints);
    }
}
