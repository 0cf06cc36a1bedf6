package dev.cylarix.codec4j.api.codec.object;

import dev.cylarix.codec4j.api.io.in.EntryIn;
import dev.cylarix.codec4j.api.result.Result;
import dev.cylarix.codec4j.api.result.kind.Negligible;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.UnknownNullability;

/**
 * The value of one field during one decode.
 *
 * @param <F> the field type
 */
final class FieldValue<F> {
   private final FieldCodec<?, F> field;
   private F value = null;
   private boolean decoded = false;

   FieldValue(@NotNull FieldCodec<?, F> field) {
      this.field = field;
   }

   @NotNull
   <I> Result<Void> decode(@NotNull EntryIn<I> in) {
      var result = this.field.decodeField(in);

      if (!result.isSuccess()) {
         var failure = result.asFailure();
         // A Negligible failure leaves the field absent, so fillIfAbsent falls back to
         // onFieldNotFound.
         return failure.kind() instanceof Negligible ? Result.nullSuccess() : failure.cast();
      }

      // If the key repeats, the last value read wins.
      this.value = result.asSuccess().result();
      this.decoded = true;
      return Result.nullSuccess();
   }

   /**
    * Gives an absent field its default, or returns the failure for it.
    */
   @NotNull
   Result<Void> fillIfAbsent() {
      if (this.decoded) {
         return Result.nullSuccess();
      }

      return this.field.onFieldNotFound().get().map(value -> {
         this.value = value;
         return null;
      });
   }

   /**
    * Gets the decoded value, or the default once fillIfAbsent has run.
    *
    * @return the value of the field
    */
   @UnknownNullability
   F result() {
      return this.value;
   }
}
