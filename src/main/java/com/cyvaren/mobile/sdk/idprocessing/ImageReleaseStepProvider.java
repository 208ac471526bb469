/*
 * Supplies ImageReleaseStep instances. One static provider instance is shared, but each get or
 * createStep call returns a new step.
 */
package com.cyvaren.mobile.sdk.idprocessing;

import app.core.ObjectProvider;

public final class ImageReleaseStepProvider implements ObjectProvider
{
	private static final ImageReleaseStepProvider INSTANCE = new ImageReleaseStepProvider();

	@Override
	public Object get()
	{
		return createStep();
	}

	public ImageReleaseStep createStep()
	{
		return new ImageReleaseStep();
	}

	public static ImageReleaseStepProvider getInstance()
	{
		return INSTANCE;
	}
}
