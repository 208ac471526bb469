/*
 * Darken blend: each output channel is the smaller of the source and backdrop values at that
 * index.
 */
package com.solvalio.android.pdf.blend;

public class DarkenBlend extends BlendMode
{

	public DarkenBlend() {
	}

	@Override
	public void blend(float[] cs, float cb[], float result[]) {
		for (int i = 0; i < cs.length; ++i)		
			result[i] = Math.min(cs[i], cb[i]);		
	}

}
