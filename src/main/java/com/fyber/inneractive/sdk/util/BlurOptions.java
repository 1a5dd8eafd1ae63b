package com.fyber.inneractive.sdk.util;

/**
 * How BitmapBlurer blurs: the blur radius in pixels of the sampled image, the sampling (the image
 * is shrunk by this factor before blurring) and the size of the blurred result.
 */
public final class BlurOptions
{
	public int radius;
	/**
	 * The default of 1 means no shrinking. BitmapBlurer also treats values below 1 as 1.
	 */
	public int sampling = 1;
	public int width;
	public int height;
}
