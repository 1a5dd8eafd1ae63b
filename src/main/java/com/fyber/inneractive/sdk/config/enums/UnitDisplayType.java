package com.fyber.inneractive.sdk.config.enums;

/**
 * How an ad unit is shaped on screen; the banner layouts size their content by it.
 */
public enum UnitDisplayType
{
	/**
	 * The value BaseVideoView starts with until a layout sets another.
	 */
	DEFAULT,
	SQUARE,
	LANDSCAPE,
	MRECT
}
