import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.codec.collection.ListCodec;
import dev.cylarix.codec4j.api.codec.object.FieldCodec;
import dev.cylarix.codec4j.api.codec.object.ObjectCodec;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.memory.MemoryIO;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import java.util.List;

/**
 * Encodes a record into memory, decodes it back, and shows the failure for a missing field.
 */
public class Example {

    record Person(String name, List<String> tags) {
    }

    /** The leaf codec: a string is written and read as a string. */
    static final Codec<String> STRING = new Codec<>() {
        @Override
        public <O> Result<Void> encode(String input, Out<O> out) {
            return out.writeString(input);
        }

        @Override
        public <I> Result<String> decode(In<I> in) {
            return in.readAsString();
        }
    };

    public static void main(String[] args) {
        var name = FieldCodec.getter(Person::name).name("name").codec(STRING).build();
        var tags = FieldCodec.getter(Person::tags).name("tags").codec(ListCodec.list(STRING)).build();
        var codec = ObjectCodec.create(name, tags, Person::new);

        var memory = MemoryIO.create();
        codec.encode(new Person("Ada", List.of("math", "code")), memory);
        System.out.println("encoded: " + memory);
        System.out.println("decoded: " + codec.decode(memory).orElse(null));

        // A map written with the tags alone lacks the name, which has no default.
        var partial = MemoryIO.create();
        ObjectCodec.create(tags, list -> new Person(null, list)).encode(new Person("Ada", List.of("math")), partial);
        if (codec.decode(partial) instanceof Result.Failure<Person> failure) {
            System.out.println("failure: " + failure.message());
        }
    }
}
