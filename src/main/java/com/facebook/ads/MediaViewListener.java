package com.facebook.ads;

/**
 * The listener that an app hands to MediaView.setListener; MediaView passes it on to its media
 * component.
 */
public interface MediaViewListener {
}
