package com.fyber.inneractive.sdk.util;

import java.lang.ref.WeakReference;

public final class WeakRefs
{
	private WeakRefs()
	{
	}

	/** The referent, or null when the reference itself is null or has been cleared. */
	public static <T> T get( WeakReference<T> reference )
	{
		// Call once and keep the result, since a referent can be cleared between calls.
		return reference == null ? null : reference.get();
	}
}
