/*
 * Helpers for non-separable blend modes that work on a color's luminosity and saturation. Only
 * indices 1 to 3 of a color array are read or written as the three channels, and index 0 is left
 * alone. setLuminosity shifts all channels equally and then pulls them back into the 0 to 1 range
 * around the luminosity. setSaturation rescales the channels so that max minus min equals s.
 */
package com.solvalio.android.pdf.blend;

public abstract class NonSeparableBlend extends BlendMode {

	public NonSeparableBlend() {
	}
	
	public float luminosity(float color[]) {
		// The weights add up to 1, so a gray with every channel at g has luminosity g.
		return 0.3f * color[1] + 0.59f * color[2] + 0.11f * color[3];
	}
	
	public void setSaturation(float color[], float s) {
		int rmin = 1;
		int rmax = 1;
		
		for (int i = 2; i < 4; ++i) {
			if (color[i] < color[rmin])
				rmin = i;
			if (color[i] > color[rmax])
				rmax = i;
		}
		
		if (color[rmax] > color[rmin]) {
			// The channel indices 1, 2 and 3 add up to 6, so this gives the index left over. For
			// example, rmin 1 and rmax 3 give rmid 2.
			int rmid = 6 - (rmin + rmax);
			
			// For example, (0.2, 0.5, 0.8) with s 0.3 gives mid (0.5-0.2)*0.3/0.6 = 0.15, max 0.3
			// and min 0.
			color[rmid] = (color[rmid] - color[rmin]) * s / (color[rmax] - color[rmin]);
			color[rmax] = s;
		} else {
			color[3] = 0;
			color[2] = 0;
			color[1] = 0;
		}
		
		color[rmin] = 0;
	}

	public float saturation(float color[]) {
		return Math.max(Math.max(color[1], color[2]), color[3]) - Math.min(Math.min(color[1], color[2]), color[3]);
	}

	public void setLuminosity(float color[], float l) {
		float d = l - luminosity (color);
		
		color[1] += d;
		color[2] += d;
		color[3] += d;
		
		float lum = luminosity (color);
		float min = Math.min(Math.min(color[1], color[2]), color[3]);
		
		// A negative channel is scaled toward lum so that the smallest channel becomes 0 and the
		// luminosity stays the same.
		if (min < 0) {
			color[1] = lum + (color[1] - lum) * lum / (lum - min);
			color[2] = lum + (color[2] - lum) * lum / (lum - min);
			color[3] = lum + (color[3] - lum) * lum / (lum - min);
		}
		
		float max = Math.max(Math.max(color[1], color[2]), color[3]);
		// In the same way, channels above 1 are compressed so that the largest becomes 1 around
		// the same luminosity.
		if (max > 1) {
			color[1] = lum + (color[1] - lum) * (1 - lum) / (max - lum);
			color[2] = lum + (color[2] - lum) * (1 - lum) / (max - lum);
			color[3] = lum + (color[3] - lum) * (1 - lum) / (max - lum);
		}
	}
}
