/*
 * Holds SDK-wide configuration in a singleton that init fills once from the application context,
 * package details and DeviceInfo, then exposes through the SdkManager getters. The setters can
 * change flags afterwards, but the lateinit strings are only assigned inside init.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.domain.model.AppSettings
import io.voodoo.ads.sdk.service.interfaces.SdkManager
import io.voodoo.ads.sdk.service.modules.ModuleContainer
import io.voodoo.ads.sdk.service.network.DeviceInfo
import io.voodoo.ads.sdk.service.session.startup.SessionInitializer

object SdkConfig : SdkManager {

    private val sdkVersion: String = "3.1.0"

    private val logTag: String = "VoodooAds"

    private lateinit var publisherId: String
    private lateinit var appBundleId: String
    private lateinit var appName: String
    private lateinit var appVersion: String
    private lateinit var appSettings: AppSettings
    private var debugMode: Boolean = false
    private var analyticsEnabled: Boolean = false
    private var networkEnabled: Boolean = false
    private var initialized: Boolean = false

    /**
     * Inicializar o SDK com o contexto da aplicação
     */
    fun init(context: Context, analyticsEnabled:Boolean= true, networkEnabled:Boolean= false) {
        // Repeat calls return here, so arguments passed after the first init are ignored.
        if (isInitialized()) return

        // Only the application context is passed on and stored, never the caller's context.
        val appContext = context.applicationContext
        ModuleContainer.instance.setContext(appContext)
        // A fresh AppSettings replaces any earlier one, so isConfigured reflects this default
        // until setAppSettings is called again.
        setAppSettings(AppSettings())

        setAnalyticsEnabled(analyticsEnabled)
        setNetworkEnabled(networkEnabled)

        // Inicializar informações da aplicação
        this.appBundleId = appContext.packageName
        this.appName = DeviceInfo.getAppName(appContext)
        this.appVersion = DeviceInfo.getAppVersion(appContext)

        // Obter publisherId
        this.publisherId = DeviceInfo.getMetaData(appContext, "VoodooAdsPublisherId")

        // The flag is set before SessionInitializer runs, so any init call from this point on
        // returns at the guard above.
        setInitialized(true)
        SessionInitializer().initialize(appContext)
    }

     fun setAppSettings(settings:AppSettings) { this.appSettings = settings }
     fun setDebugMode(value:Boolean) { this.debugMode = value }
     fun setAnalyticsEnabled(value:Boolean) { this.analyticsEnabled = value }
     fun setNetworkEnabled(value:Boolean) { this.networkEnabled = value }
     fun setInitialized(value:Boolean) { this.initialized = value }


    override fun getSdkVersion():String { return this.sdkVersion }
    /**
     * Getters for lateinit fields throw UninitializedPropertyAccessException if called before init
     * assigns them; isConfigured fails the same way before init because appSettings is still
     * unset.
     */
    override fun getPublisherId():String { return this.publisherId }
    override fun getAppBundleId():String { return this.appBundleId }
    override  fun getAppName():String { return this.appName }
     fun getLogTag():String { return this.logTag }
    override  fun getAppVersion():String { return this.appVersion }
    override fun getAppSettings():AppSettings { return this.appSettings }
    override fun isDebugMode():Boolean { return this.debugMode }
   override fun isAnalyticsEnabled():Boolean { return this.analyticsEnabled }
    override fun isNetworkEnabled():Boolean { return this.networkEnabled }
    override fun isInitialized():Boolean { return this.initialized }
    override fun isConfigured():Boolean { return getAppSettings().isConfigured() }


     fun isTrackingRestricted ():Boolean = !isAnalyticsEnabled() || isNetworkEnabled()
}
