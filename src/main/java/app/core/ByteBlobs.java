/*
 * Holds three public byte arrays, each null until assigned, and each getter returns the stored
 * reference as is.
 */
package app.core;

public class ByteBlobs {
   public byte[] secondary = null;
   public byte[] tertiary = null;
   public byte[] primary = null;

   public byte[] getPrimary() {
      return this.primary;
   }

   public byte[] getSecondary() {
      return this.secondary;
   }

   public byte[] getTertiary() {
      return this.tertiary;
   }
}
