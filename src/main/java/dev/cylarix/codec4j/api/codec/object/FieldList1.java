/*
 * Decodes an object that has a single field. get() hands out a fresh Constructor for each decode,
 * which keeps that field's value as entries arrive by name. construct() then builds T from the
 * kept value, or from the field's missing-field fallback if no value was kept.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.kind.Negligible;

import java.util.function.Function;
import java.util.function.Supplier;

import org.jetbrains.annotations.NotNull;

record FieldList1<T, F1>(FieldCodec<T, F1> field, Function<F1, T> constructor) implements Supplier<ObjectCodec.ObjectConstructor<T>> {

   @Override
   public ObjectCodec.ObjectConstructor<T> get() {
      // A new instance each time, so decoded state is never shared between two decodes.
      return new Constructor();
   }

   private class Constructor implements ObjectCodec.ObjectConstructor<T> {
      private F1 decodedField = null;
      private boolean decoded = false;

      @Override
      @NotNull
      public <I> Result<Void> decodeField(@NotNull String fieldName, @NotNull EntryIn<I> in) {
         var field = FieldList1.this.field;

         // Entries under other names are skipped with a null success. If the name repeats, the
         // last value that decodes successfully wins.
         if (field.name().equals(fieldName)) {
            var result = field.decodeField(in);

            if (!result.isSuccess()) {
               var failure = result.asFailure();
               // A Negligible failure is dropped and decoded stays false, so construct() falls
               // back to onFieldNotFound. Any other failure is passed on to the caller.
               return failure.kind() instanceof Negligible ? Result.nullSuccess() : failure.cast();
            }

            this.decodedField = result.asSuccess().result();
            this.decoded = true;
         }

         return Result.nullSuccess();
      }

      @Override
      @NotNull
      public Result<T> construct() {
         // A decoded value, even null, goes straight to the constructor. Otherwise the fallback's
         // Result is mapped through it, so a missing field with no default yields the builder's
         // failure.
         return this.decoded ? Result.success(FieldList1.this.constructor.apply(this.decodedField)) : FieldList1.this.field.onFieldNotFound().get().map(FieldList1.this.constructor);
      }
   }
}
