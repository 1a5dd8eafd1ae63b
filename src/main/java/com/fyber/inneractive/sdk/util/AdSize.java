/*
 * A mutable width and height compared by value, so two sizes with equal fields are equal and hash
 * alike.
 */
package com.fyber.inneractive.sdk.util;

/**
 * A width and height in pixels.
 */
public final class AdSize
{
	public int width;
	public int height;

	public AdSize( int width, int height )
	{
		this.width = width;
		this.height = height;
	}

	@Override
	public boolean equals( Object other )
	{
		if ( !( other instanceof AdSize ) )
		{
			return false;
		}
		AdSize size = (AdSize) other;
		return width == size.width && height == size.height;
	}

	@Override
	public int hashCode()
	{
		// Example: 320 x 50 hashes to 31 * 320 + 50 = 9970.
		return 31 * width + height;
	}
}
