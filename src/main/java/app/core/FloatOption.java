/*
 * Specialises OptionBase to Float values, passing the label and value straight through.
 */
package app.core;

public final class FloatOption
extends OptionBase<Float>
{
  public FloatOption( String label, Float value )
  {
    super( label, value );
  }
}
