/*
 * Holder that pairs an OidValue, either built from an identifier string or given directly, with
 * the fixed AttributeType Algorithms.SOURCE_TYPE, assigned once in the static initializer.
 */
package app.core;

public class SourceHolder implements Holder {
   private final OidValue source;
   private static final AttributeType defaultType;

   public SourceHolder(String identifier) {
      this.source = new OidValue(identifier);
   }

   public SourceHolder(OidValue source) {
      this.source = source;
   }

   @Override
   public AsnObject getValue() {
      return this.source;
   }

   @Override
   public AttributeType getType() {
      return defaultType;
   }

   static {
      defaultType = Algorithms.SOURCE_TYPE;
   }
}
