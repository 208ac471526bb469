/*
 * Typed key that carries two doubles under a string key and keeps the builder passed in. getLeft
 * returns width and getRight returns height, boxed as Double.
 */
package app.core;

public class DoubleParameter extends TypedKey<Double>
{
	public final ComparisonBuilder builder;
	public final double width;
	public final double height;

	public DoubleParameter( ComparisonBuilder builder, String key, double width, double height )
	{
		super( key );
		this.builder = builder;
		this.width = width;
		this.height = height;
	}

	@Override
	public Double getLeft()
	{
		return width;
	}

	@Override
	public Double getRight()
	{
		return height;
	}

	private static final long serialVersionUID5 = 1L;
}
