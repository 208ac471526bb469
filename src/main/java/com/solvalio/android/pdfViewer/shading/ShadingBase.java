/*
 * Holds the shading dictionary key names shared by the shading classes, a zero color constant and
 * a shared four-entry int scratch array.
 */
package com.solvalio.android.pdfViewer.shading;

public abstract class ShadingBase {

	public static final String COORDS_KEY = "Coords";

	public static final String EXTEND_KEY = "Extend";

	public static final String DOMAIN_KEY = "Domain";

	public static final String FUNCTION_KEY = "Function";

	public static final int ZERO = 0x00000000;

	public static final int[] SCRATCH = new int[4];

}
