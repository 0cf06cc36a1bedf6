/*
 * Supplies per-decode constructors for objects with four fields. Each get() call builds a
 * Constructor with its own FieldValue holders, so decodes don't share state. Those holders are
 * also exposed by name through fieldMap, as the MultipleFieldObjectConstructor contract requires.
 * constructObject feeds the four holders' results to the Function4 in the order the record
 * declares its fields.
 */
package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.function.Function4;
import dev.cylarix.codec4j.api.result.Result;

import java.util.Map;
import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

record FieldList4<T, F1, F2, F3, F4>(FieldCodec<T, F1> field1,
                                     FieldCodec<T, F2> field2,
                                     FieldCodec<T, F3> field3,
                                     FieldCodec<T, F4> field4,
                                     Function4<F1, F2, F3, F4, T> constructor) implements Supplier<ObjectCodec.ObjectConstructor<T>> {

   @Contract(" -> new")
   @Override
   @NotNull
   public ObjectCodec.ObjectConstructor<T> get() {
      return new Constructor();
   }

   private class Constructor implements ObjectCodec.MultipleFieldObjectConstructor<T> {
      private final FieldValue<F1> field1 = new FieldValue<>(FieldList4.this.field1);
      private final FieldValue<F2> field2 = new FieldValue<>(FieldList4.this.field2);
      private final FieldValue<F3> field3 = new FieldValue<>(FieldList4.this.field3);
      private final FieldValue<F4> field4 = new FieldValue<>(FieldList4.this.field4);
      /**
       * The four names must be distinct, since Map.of throws IllegalArgumentException on a
       * duplicate key when each Constructor is created.
       */
      private final Map<String, FieldValue<?>> fieldMap = Map.of(
         FieldList4.this.field1.name(), field1,
         FieldList4.this.field2.name(), field2,
         FieldList4.this.field3.name(), field3,
         FieldList4.this.field4.name(), field4
      );

      @Override
      @NotNull
      public Map<String, FieldValue<?>> fieldMap() {
         return this.fieldMap;
      }

      @Override
      @NotNull
      public Result<T> constructObject() {
         // Argument order comes from field1 to field4, never from fieldMap, so reordering the
         // record's components changes which value reaches each constructor parameter.
         return Result.success(FieldList4.this.constructor.apply(this.field1.result(), this.field2.result(), this.field3.result(), this.field4.result()));
      }
   }
}
