package com.fyber.inneractive.sdk.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The video progress bar of the banner player layout.
 */
public class IAsmoothProgressBar extends ProgressBar
{
	/**
	 * Takes attrs so layout inflation can build it. There is no Context-only constructor.
	 */
	public IAsmoothProgressBar( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}
}
