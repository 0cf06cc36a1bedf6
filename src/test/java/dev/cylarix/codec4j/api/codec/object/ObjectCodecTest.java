/*
 * Tests ObjectCodec, which encodes an object as a map keyed by field name and decodes it by
 * looking fields up by name, using MemoryIO as the in-memory format. The helper `field` builds
 * string fields, and `written` builds prefilled maps so decode can be tested on its own. The tests
 * cover a round trip with a list field, codecs with one, three and four fields, defaults for
 * absent fields, unknown and repeated keys, and how a field's failure is handled. `failing`
 * provides a codec whose encode and decode both return a fixed failure.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.codec.collection.ListCodec;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.memory.MemoryIO;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.Results;
import dev.cylarix.codec4j.api.result.kind.Kind;
import dev.cylarix.codec4j.api.result.kind.Negligible;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.junit.jupiter.api.Test;

import static dev.cylarix.codec4j.api.TestCodecs.STRING;
import static org.junit.jupiter.api.Assertions.assertEquals;

class ObjectCodecTest {

    record Person(String name, List<String> tags) {
    }

    /** A string field of a string object; its getter only matters to encode. */
    private static FieldCodec.Builder<String, String> field(String name) {
        return FieldCodec.<String, String>getter(s -> s).name(name).codec(STRING);
    }

    /** Writes a map of the given keys and values, in that order. */
    private static MemoryIO written(String... keysAndValues) {
        var io = MemoryIO.create();
        // orElse(null) turns a failed createMap into null, so such a failure would show up as a
        // NullPointerException on entries.next() rather than as an assertion.
        var entries = io.createMap().orElse(null);
        // Arguments are consumed as key/value pairs, so an odd count would index past the end at i
        // + 1 and throw.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            var entry = entries.next().orElse(null);
            entry.keyOut().writeString(keysAndValues[i]);
            entry.valueOut().writeString(keysAndValues[i + 1]);
        }
        return io;
    }

    @Test
    void twoFieldRecordWithAListFieldRoundTrips() {
        var codec = ObjectCodec.create(
            FieldCodec.getter(Person::name).name("name").codec(STRING).build(),
            FieldCodec.getter(Person::tags).name("tags").codec(ListCodec.list(STRING)).build(),
            Person::new
        );
        var person = new Person("x", List.of("a", "b"));
        var io = MemoryIO.create();

        assertEquals(Result.nullSuccess(), codec.encode(person, io));
        // The printed map lists keys in the order the fields were given to create, and the list
        // field nests as [a, b].
        assertEquals("{name=x, tags=[a, b]}", io.toString());
        assertEquals(person, codec.decode(io).orElse(null));
    }

    @Test
    void oneThreeAndFourFieldObjectsDecode() {
        // Keys are written in reverse order, yet "123" comes out, so decode matches fields by
        // name, not position. The one- and three-field codecs ignore the extra keys, and the same
        // io is decoded three times, so reading does not consume it.
        var io = written("d", "4", "c", "3", "b", "2", "a", "1");

        assertEquals("1", ObjectCodec.create(field("a").build(), a -> a).decode(io).orElse(null));
        assertEquals("123", ObjectCodec.create(field("a").build(), field("b").build(), field("c").build(),
            (a, b, c) -> a + b + c).decode(io).orElse(null));
        assertEquals("1234", ObjectCodec.create(field("a").build(), field("b").build(), field("c").build(), field("d").build(),
            (a, b, c, d) -> a + b + c + d).decode(io).orElse(null));
    }

    @Test
    void missingFieldTakesItsDefaultOrFails() {
        var io = written("a", "1");
        // defaultValue accepts both a plain value ("none") and a supplier ("made"); either one
        // fills a key missing from the map.
        var withDefaults = ObjectCodec.create(field("a").build(), field("b").defaultValue("none").build(),
            field("c").defaultValue(() -> "made").build(), (a, b, c) -> a + b + c);

        assertEquals("1nonemade", withDefaults.decode(io).orElse(null));
        // Without a default, a missing field fails, and the message names that field.
        assertEquals("Field b is not present", ObjectCodec.create(field("a").build(), field("b").build(), (a, b) -> a + b)
            .decode(io).asFailure().message());
        // written() with no arguments yields an empty map, so even the only field is absent.
        assertEquals("Field a is not present", ObjectCodec.create(field("a").build(), a -> a).decode(written()).asFailure().message());
    }

    @Test
    void unknownKeyIsIgnoredAndARepeatedKeyKeepsItsLastValue() {
        // Key a appears first with 0 and later with 1; the result "12" shows the later value wins,
        // and the unknown key c is skipped.
        var io = written("a", "0", "c", "3", "b", "2", "a", "1");

        assertEquals("12", ObjectCodec.create(field("a").build(), field("b").build(), (a, b) -> a + b).decode(io).orElse(null));
    }

    @Test
    void negligibleFailureCountsAsAbsentAndOtherFailuresAreReturned() {
        var io = written("a", "1", "b", "2");
        // Wrapping the kind with Negligible marks the failure so decode treats the field as absent
        // instead of failing.
        Codec<String> negligible = failing(Results.failure(Negligible.wrap(Kind.UNKNOWN)));
        Codec<String> broken = failing(Results.failure("broken"));

        assertEquals("1-", ObjectCodec.create(field("a").build(), field("b").codec(negligible).defaultValue("-").build(),
            (a, b) -> a + b).decode(io).orElse(null));
        // Even when the only field fails negligibly, its default "-" is the result.
        assertEquals("-", ObjectCodec.create(field("b").codec(negligible).defaultValue("-").build(), b -> b).decode(io).orElse(null));
        // Field b has no default and fails with an ordinary failure, so decode returns that
        // failure with its message unchanged.
        assertEquals("broken", ObjectCodec.create(field("a").build(), field("b").codec(broken).build(), (a, b) -> a + b)
            .decode(io).asFailure().message());
    }

    /**
     * Returns the same failure from encode (cast to Result<Void>) and decode, whatever the input,
     * so a test can make one field fail on demand.
     */
    private static Codec<String> failing(Result.Failure<String> failure) {
        return new Codec<>() {
            @Override
            public <O> @NotNull Result<Void> encode(String input, @NotNull Out<O> out) {
                return failure.cast();
            }

            @Override
            public <I> @NotNull Result<String> decode(@NotNull In<I> in) {
                return failure;
            }
        };
    }
}
