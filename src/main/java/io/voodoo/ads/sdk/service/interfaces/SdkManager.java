package io.voodoo.ads.sdk.service.interfaces;

import io.voodoo.ads.sdk.domain.model.AppSettings;

/**
 * What the SDK knows about the app and its settings (SdkConfig). Declared in Java so that the
 * Kotlin callers read these getters as properties (appName, appSettings, ...).
 */
public interface SdkManager {
    String getSdkVersion();

    String getPublisherId();

    String getAppBundleId();

    String getAppName();

    String getAppVersion();

    /**
     * SessionInitializer writes log level, timeouts, cache TTL and ad session into this object in
     * place.
     */
    AppSettings getAppSettings();

    boolean isDebugMode();

    boolean isAnalyticsEnabled();

    boolean isNetworkEnabled();

    boolean isInitialized();

    boolean isConfigured();
}
