package com.fyber.inneractive.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Blurs a bitmap with a box blur (a horizontal and a vertical pass), on a copy shrunk by the
 * options' sampling, and scales the result to the options' size.
 */
public final class BitmapBlurer
{
	private BitmapBlurer()
	{
	}

	public static Bitmap blur( Context context, Bitmap source, BlurOptions options )
	{
		// Sampling below 1 counts as 1, and each side is at least 1 pixel. For example, 300x200
		// with sampling 4 blurs a 75x50 copy.
		int sampling = Math.max( 1, options.sampling );
		int width = Math.max( 1, options.width / sampling );
		int height = Math.max( 1, options.height / sampling );
		Bitmap sampled = Bitmap.createScaledBitmap( source, width, height, true );
		int[] pixels = new int[width * height];
		sampled.getPixels( pixels, 0, width, 0, 0, width, height );
		int[] pass = new int[pixels.length];
		// Rows first: lines of width pixels with step 1. Then columns: lines of height pixels with
		// step width, read from the row pass.
		boxBlur( pixels, pass, width, height, options.radius, 1, width );
		boxBlur( pass, pixels, height, width, options.radius, width, 1 );
		Bitmap blurred = Bitmap.createBitmap( width, height, Bitmap.Config.ARGB_8888 );
		blurred.setPixels( pixels, 0, width, 0, 0, width, height );
		return sampling == 1 ? blurred : Bitmap.createScaledBitmap( blurred, options.width, options.height, true );
	}

	/**
	 * Averages each pixel with its neighbours up to radius away along one direction: lines of
	 * length pixels, stepping step within a line and lineStep from line to line.
	 */
	private static void boxBlur( int[] in, int[] out, int length, int lines, int radius, int step, int lineStep )
	{
		for ( int line = 0; line < lines; line++ )
		{
			int start = line * lineStep;
			for ( int i = 0; i < length; i++ )
			{
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for ( int j = Math.max( 0, i - radius ); j <= Math.min( length - 1, i + radius ); j++ )
				{
					int color = in[start + j * step];
					// >>> keeps alpha in 0-255. With >>, alpha above 127 would sign-extend.
					a += color >>> 24;
					r += ( color >> 16 ) & 0xFF;
					g += ( color >> 8 ) & 0xFF;
					b += color & 0xFF;
					count++;
				}
				out[start + i * step] = ( a / count ) << 24 | ( r / count ) << 16 | ( g / count ) << 8 | b / count;
			}
		}
	}
}
