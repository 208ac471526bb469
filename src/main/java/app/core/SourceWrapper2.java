/*
 * Wraps an AttributeSequence and turns each of its attributes into a SignatureVerifier. All the
 * verifiers share one AlgorithmConverter, which defaults to an AlgorithmAliasMapper.
 */
package app.core;

public class SourceWrapper2 {
   private AlgorithmConverter converter;
   private AttributeSequence sequence;

   public SourceWrapper2(AttributeSequence sequence) {
      this(sequence, new AlgorithmAliasMapper());
   }

   public SourceWrapper2(AttributeSequence sequence, AlgorithmConverter converter) {
      this.converter = converter;
      this.sequence = sequence;
   }

   public AttributeSequence getSource() {
      return this.sequence;
   }

   public SignatureVerifier[] wrapEntries() {
      Attribute3[] attributes = this.sequence.getAttributes();
      SignatureVerifier[] verifiers = new SignatureVerifier[attributes.length];

      // Builds new verifiers on every call, one per attribute, in the sequence's order. An empty
      // sequence gives an empty array.
      for (int i = 0; i != verifiers.length; i++) {
         verifiers[i] = new SignatureVerifier(this.converter, attributes[i]);
      }

      return verifiers;
   }
}
