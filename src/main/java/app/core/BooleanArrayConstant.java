/*
 * Pairs a name with two primitive boolean arrays and returns them boxed as Boolean[] through the
 * TypedKey accessors, keeping the builder it was built with.
 */
package app.core;

public class BooleanArrayConstant extends TypedKey<Boolean[]> {
   private static final long serialVersionUID = 1L;
   public final ComparisonBuilder builder;
   public final boolean[] left;
   public final boolean[] right;

   public BooleanArrayConstant(ComparisonBuilder builder, String name, boolean[] left, boolean[] right) {
      super(name);
      this.builder = builder;
      this.left = left;
      this.right = right;
   }

   @Override
   public Boolean[] getLeft() {
      // The stored primitive array stays as it is, and boxing happens again on every call.
      return ArrayBoxing.toObjectArray(this.left);
   }

   @Override
   public Boolean[] getRight() {
      return ArrayBoxing.toObjectArray(this.right);
   }
}
