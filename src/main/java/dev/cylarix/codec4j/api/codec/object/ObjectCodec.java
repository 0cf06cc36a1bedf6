package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.function.Function3;
import dev.cylarix.codec4j.api.function.Function4;
import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.in.In;
import dev.cylarix.codec4j.api.io.out.Out;
import dev.cylarix.codec4j.api.result.Result;

import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

/**
 * A {@link Codec} for an object made of named fields, written as a map of field name to value.
 *
 * @param <T> the object type
 */
public final class ObjectCodec<T> implements Codec<T> {

   /**
    * Creates a {@link Codec} for an object of one field.
    *
    * @param field1      the field
    * @param constructor a function to create the object from the field's value
    * @param <T>         the object type
    * @param <F1>        the field type
    * @return a new {@link ObjectCodec}
    */
   @Contract("_, _ -> new")
   public static <T, F1> @NotNull ObjectCodec<T> create(@NotNull FieldCodec<T, F1> field1, @NotNull Function<F1, T> constructor) {
      return new ObjectCodec<>(List.of(field1), new FieldList1<>(field1, constructor));
   }

   /**
    * Creates a {@link Codec} for an object of two fields.
    *
    * @param field1      the first field
    * @param field2      the second field
    * @param constructor a function to create the object from the fields' values
    * @param <T>         the object type
    * @param <F1>        the first field type
    * @param <F2>        the second field type
    * @return a new {@link ObjectCodec}
    */
   @Contract("_, _, _ -> new")
   public static <T, F1, F2> @NotNull ObjectCodec<T> create(@NotNull FieldCodec<T, F1> field1, @NotNull FieldCodec<T, F2> field2,
                                                            @NotNull BiFunction<F1, F2, T> constructor) {
      return new ObjectCodec<>(List.of(field1, field2), new FieldList2<>(field1, field2, constructor));
   }

   /**
    * Creates a {@link Codec} for an object of three fields.
    *
    * @param field1      the first field
    * @param field2      the second field
    * @param field3      the third field
    * @param constructor a function to create the object from the fields' values
    * @param <T>         the object type
    * @param <F1>        the first field type
    * @param <F2>        the second field type
    * @param <F3>        the third field type
    * @return a new {@link ObjectCodec}
    */
   @Contract("_, _, _, _ -> new")
   public static <T, F1, F2, F3> @NotNull ObjectCodec<T> create(@NotNull FieldCodec<T, F1> field1, @NotNull FieldCodec<T, F2> field2,
                                                                @NotNull FieldCodec<T, F3> field3,
                                                                @NotNull Function3<F1, F2, F3, T> constructor) {
      return new ObjectCodec<>(List.of(field1, field2, field3), new FieldList3<>(field1, field2, field3, constructor));
   }

   /**
    * Creates a {@link Codec} for an object of four fields.
    *
    * @param field1      the first field
    * @param field2      the second field
    * @param field3      the third field
    * @param field4      the fourth field
    * @param constructor a function to create the object from the fields' values
    * @param <T>         the object type
    * @param <F1>        the first field type
    * @param <F2>        the second field type
    * @param <F3>        the third field type
    * @param <F4>        the fourth field type
    * @return a new {@link ObjectCodec}
    */
   @Contract("_, _, _, _, _ -> new")
   public static <T, F1, F2, F3, F4> @NotNull ObjectCodec<T> create(@NotNull FieldCodec<T, F1> field1, @NotNull FieldCodec<T, F2> field2,
                                                                    @NotNull FieldCodec<T, F3> field3, @NotNull FieldCodec<T, F4> field4,
                                                                    @NotNull Function4<F1, F2, F3, F4, T> constructor) {
      return new ObjectCodec<>(List.of(field1, field2, field3, field4), new FieldList4<>(field1, field2, field3, field4, constructor));
   }

   private final List<FieldCodec<T, ?>> fields;
   private final Supplier<ObjectConstructor<T>> constructorSupplier;

   private ObjectCodec(@NotNull List<FieldCodec<T, ?>> fields, @NotNull Supplier<ObjectConstructor<T>> constructorSupplier) {
      this.fields = fields;
      this.constructorSupplier = constructorSupplier;
   }

   @Override
   public <O> @NotNull Result<Void> encode(T input, @NotNull Out<O> out) {
      return out.createMap(this.fields.size()).onSuccess(appender -> {
         // Fields are written in declaration order, and the first failure ends the map.
         for (var field : this.fields) {
            var result = appender.next().onSuccess(entry -> field.encodeField(input, entry));

            if (result.isFailure()) {
               return result;
            }
         }

         return appender.finish();
      });
   }

   @Override
   public <I> @NotNull Result<T> decode(@NotNull In<I> in) {
      // A new constructor for each decode holds the values read so far.
      return in.readMap(size -> this.constructorSupplier.get(), (constructor, entry) -> entry.keyIn().readAsString().onSuccess(name -> constructor.decodeField(name, entry)))
         .onSuccess(ObjectConstructor::construct);
   }

   /**
    * Collects the fields of one decode, then builds the object.
    *
    * @param <T> the object type
    */
   interface ObjectConstructor<T> {

      /**
       * Decodes the value of the entry named fieldName, if the object has such a field.
       *
       * @param fieldName the entry's key
       * @param in        the entry
       * @param <I>       the input type
       * @return a success, or the failure of the field's codec
       */
      <I> @NotNull Result<Void> decodeField(@NotNull String fieldName, @NotNull EntryIn<I> in);

      /**
       * Builds the object from the decoded fields.
       *
       * @return the object, or a failure
       */
      @NotNull Result<T> construct();
   }

   /**
    * An {@link ObjectConstructor} whose fields are found by name, each held in a {@link FieldValue}.
    *
    * @param <T> the object type
    */
   interface MultipleFieldObjectConstructor<T> extends ObjectConstructor<T> {

      /**
       * Gets the fields by name.
       *
       * @return the fields by name
       */
      @NotNull Map<String, FieldValue<?>> fieldMap();

      /**
       * Builds the object once every field has a value.
       *
       * @return the object
       */
      @NotNull Result<T> constructObject();

      @Override
      default <I> @NotNull Result<Void> decodeField(@NotNull String fieldName, @NotNull EntryIn<I> in) {
         var field = this.fieldMap().get(fieldName);
         // Entries with any other name are ignored and reported as success.
         return field != null ? field.decode(in) : Result.nullSuccess();
      }

      @Override
      default @NotNull Result<T> construct() {
         for (var field : this.fieldMap().values()) {
            var result = field.fillIfAbsent();

            if (result.isFailure()) {
               return result.asFailure().cast();
            }
         }

         return this.constructObject();
      }
   }
}
