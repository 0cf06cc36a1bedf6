/*
 * Describes one named field of an object of type T: its key, how to read its value from a T, the
 * codec for that value and what to yield when the key is absent while decoding. The Builder,
 * started by getter(), collects these parts. encodeField writes the key and then the value, while
 * decodeField decodes the value side only.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.codec.Codec;
import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.io.out.EntryOut;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Objects;
import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public record FieldCodec<T, F>(@NotNull String name, @NotNull Function<T, F> getter, @NotNull Codec<F> codec,
                               @NotNull Supplier<Result<F>> onFieldNotFound) {
   @Contract("_ -> new")
   @NotNull
   public static <T, F> Builder<T, F> getter(@NotNull Function<T, F> getter) {
      return new Builder<T, F>().getter(getter);
   }

   @NotNull
   public <I> Result<F> decodeField(@NotNull EntryIn<I> in) {
      // The entry's key is not checked here, so callers such as FieldList1 must match the name
      // first.
      return this.codec.decode(in.valueIn());
   }

   @NotNull
   public <O> Result<Void> encodeField(@NotNull T input, @NotNull EntryOut<O> out) {
      // The value is read through the getter and encoded in a step chained onto the key write with
      // onSuccess.
      return out.keyOut().writeString(this.name).onSuccess(ignored -> this.codec.encode(this.getter.apply(input), out.valueOut()));
   }

   public static class Builder<T, F> {
      private String name;
      private Function<T, F> getter;
      private Codec<F> codec;
      private Supplier<Result<F>> onFieldNotFound;

      private Builder(){
      }

      public Builder<T, F> name(String name) {
         this.name = name;
         return this;
      }

      public Builder<T, F> getter(Function<T, F> getter) {
         this.getter = getter;
         return this;
      }

      public Builder<T, F> codec(Codec<F> codec) {
         this.codec = codec;
         return this;
      }

      /**
       * Wraps the value once, so every use of the missing-field fallback returns the same Result
       * instance.
       */
      public Builder<T, F> defaultValue(F defaultValue) {
         var result = Result.success(defaultValue);
         this.onFieldNotFound = () -> result;
         return this;
      }

      /**
       * The supplier runs again on each use of the fallback, once for each decoded object that
       * lacks the field.
       */
      public Builder<T, F> defaultValue(Supplier<F> supplier) {
         this.onFieldNotFound = () -> Result.success(supplier.get());
         return this;
      }

      @NotNull
      public FieldCodec<T, F> build() {
         return new FieldCodec<>(
            Objects.requireNonNull(this.name, "name is not set"),
            Objects.requireNonNull(this.getter, "getter is not set"),
            Objects.requireNonNull(this.codec, "codec is not set"),
            (this.onFieldNotFound != null) ? this.onFieldNotFound : () -> Result.failure("Field " + this.name + " is not present")
         );
      }
   }
}
