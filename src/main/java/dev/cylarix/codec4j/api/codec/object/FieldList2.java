/*
 * Supplies per-decode constructors for objects with two fields. Each Constructor pairs a
 * FieldValue holder with each FieldCodec and indexes both holders by field name in fieldMap for
 * the MultipleFieldObjectConstructor contract. constructObject passes both holders' results to the
 * BiFunction.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.result.Result;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

record FieldList2<T, F1, F2>(FieldCodec<T, F1> field1,
                             FieldCodec<T, F2> field2,
                             BiFunction<F1, F2, T> constructor) implements Supplier<ObjectCodec.ObjectConstructor<T>> {

   @Contract(" -> new")
   @Override
   @NotNull
   public ObjectCodec.ObjectConstructor<T> get() {
      return new Constructor();
   }

   private class Constructor implements ObjectCodec.MultipleFieldObjectConstructor<T> {
      private final FieldValue<F1> field1 = new FieldValue<>(FieldList2.this.field1);
      private final FieldValue<F2> field2 = new FieldValue<>(FieldList2.this.field2);
      /**
       * Map.of throws IllegalArgumentException for duplicate keys, so two fields sharing a name
       * make every get() call fail.
       */
      private final Map<String, FieldValue<?>> fieldMap = Map.of(
         FieldList2.this.field1.name(), field1,
         FieldList2.this.field2.name(), field2
      );

      @Override
      @NotNull
      public Map<String, FieldValue<?>> fieldMap() {
         return this.fieldMap;
      }

      @Override
      @NotNull
      public Result<T> constructObject() {
         // Arguments follow the record's field order, not the map's unspecified iteration order.
         return Result.success(FieldList2.this.constructor.apply(this.field1.result(), this.field2.result()));
      }
   }
}
