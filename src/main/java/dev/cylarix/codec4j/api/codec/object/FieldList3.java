/*
 * Supplies per-decode constructors for objects with three fields. get() creates a Constructor
 * holding one FieldValue for each FieldCodec, keyed by field name in fieldMap for the
 * MultipleFieldObjectConstructor contract. constructObject then hands the three stored results to
 * the Function3 in declared order.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.function.Function3;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

record FieldList3<T, F1, F2, F3>(FieldCodec<T, F1> field1,
                                 FieldCodec<T, F2> field2,
                                 FieldCodec<T, F3> field3,
                                 Function3<F1, F2, F3, T> constructor) implements Supplier<ObjectCodec.ObjectConstructor<T>> {

   @Contract(" -> new")
   @Override
   @NotNull
   public ObjectCodec.ObjectConstructor<T> get() {
      return new Constructor();
   }

   private class Constructor implements ObjectCodec.MultipleFieldObjectConstructor<T> {
      private final FieldValue<F1> field1 = new FieldValue<>(FieldList3.this.field1);
      private final FieldValue<F2> field2 = new FieldValue<>(FieldList3.this.field2);
      private final FieldValue<F3> field3 = new FieldValue<>(FieldList3.this.field3);
      /**
       * Map.of rejects duplicate keys with IllegalArgumentException, so the three field names must
       * be distinct or every get() call throws.
       */
      private final Map<String, FieldValue<?>> fieldMap = Map.of(
         FieldList3.this.field1.name(), field1,
         FieldList3.this.field2.name(), field2,
         FieldList3.this.field3.name(), field3
      );

      @Override
      @NotNull
      public Map<String, FieldValue<?>> fieldMap() {
         return this.fieldMap;
      }

      @Override
      @NotNull
      public Result<T> constructObject() {
         // Results are taken positionally as field1, field2, field3. The map, whose iteration
         // order Map.of leaves unspecified, plays no part here.
         return Result.success(FieldList3.this.constructor.apply(this.field1.result(), this.field2.result(), this.field3.result()));
      }
   }
}
