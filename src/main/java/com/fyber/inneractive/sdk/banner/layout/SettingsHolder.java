package com.fyber.inneractive.sdk.banner.layout;

/**
 * The layout settings that the banner views share.
 */
final class SettingsHolder
{
	static final class Settings
	{
		// Space on each side of the content, in dp.
		private final int padding = 8;

		int getPadding()
		{
			// In dp. Convert with DisplayUtils.dpToPx before using it as pixels.
			return padding;
		}
	}

	private static final Settings settings = new Settings();

	private SettingsHolder()
	{
	}

	static Settings getSettings()
	{
		return settings;
	}
}
