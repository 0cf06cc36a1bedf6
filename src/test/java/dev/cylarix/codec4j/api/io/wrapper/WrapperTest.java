/*
 * Tests that an OutWrapper and an InWrapper act on every string ObjectCodec writes or reads,
 * including map keys and elements of nested lists. UpperOut upper-cases strings on the way out.
 * LowerIn lower-cases them on the way back in. The Doc record's list-of-lists field gives two
 * levels of nesting below the map.
 */
package dev.cylarix.codec4j.api.io.wrapper;

import dev.cylarix.codec4j.api.codec.collection.ListCodec;
import dev.cylarix.codec4j.api.codec.object.FieldCodec;
import dev.cylarix.codec4j.api.codec.object.ObjectCodec;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.memory.MemoryIO;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import static dev.cylarix.codec4j.api.TestCodecs.STRING;
import static org.junit.jupiter.api.Assertions.assertEquals;

class WrapperTest {

    record Doc(String name, List<List<String>> tags) {
    }

    /** Upper-cases every string written through it. */
    record UpperOut(@NotNull Out<Object> delegate) implements OutWrapper<Object> {
        @Override
        public @NotNull Out<Object> wrap(@NotNull Out<Object> out) {
            // Returns a fresh UpperOut around the given output, so strings written to that output
            // are upper-cased too.
            return new UpperOut(out);
        }

        @Override
        public @NotNull Result<Void> writeString(String value) {
            return this.delegate.writeString(value.toUpperCase());
        }
    }

    /** Lower-cases every string read through it. */
    record LowerIn(@NotNull In<Object> delegate) implements InWrapper<Object> {
        @Override
        public @NotNull In<Object> wrap(@NotNull In<Object> in) {
            return new LowerIn(in);
        }

        @Override
        public @NotNull Result<String> readAsString() {
            // map runs only on a successful read; a failed read is returned as it is.
            return this.delegate.readAsString().map(String::toLowerCase);
        }
    }

    /**
     * The tags codec nests ListCodec twice, matching the List<List<String>> component of Doc.
     */
    private static final ObjectCodec<Doc> CODEC = ObjectCodec.create(
        FieldCodec.getter(Doc::name).name("name").codec(STRING).build(),
        FieldCodec.getter(Doc::tags).name("tags").codec(ListCodec.list(ListCodec.list(STRING))).build(),
        Doc::new
    );

    @Test
    void wrappersReachEveryNestedElementKeyAndValue() {
        var memory = MemoryIO.create();
        var doc = new Doc("x", List.of(List.of("a"), List.of("b", "c")));

        assertEquals(Result.nullSuccess(), CODEC.encode(doc, new UpperOut(memory)));
        // Both keys and values come out upper-cased, including every element of the inner lists.
        assertEquals("{NAME=X, TAGS=[[A], [B, C]]}", memory.toString());
        // The keys only match the field names once the wrapper has lower-cased them.
        assertEquals(doc, CODEC.decode(new LowerIn(memory)).orElse(null));
    }
}
