/*
 * Builds the SDK's repositories from a chain of lazily created modules. The HTTP clients and the
 * database are made from appContext. They feed a remote API service and a local API service, and
 * these in turn feed the ad, tracker and log-event providers. Nothing is built until a repository
 * is first read. appContext must be set through setContext before that read, or the first lazy
 * module that touches it throws.
 */
package io.voodoo.ads.sdk.service.modules

import android.content.Context
import io.voodoo.ads.sdk.cache.CacheTrackerApiService
import io.voodoo.ads.sdk.cache.DatabaseTrackerApiService
import io.voodoo.ads.sdk.data.api.HttpRemoteApiService
import io.voodoo.ads.sdk.cache.LocalApiService
import io.voodoo.ads.sdk.cache.RemoteApiService
import io.voodoo.ads.sdk.domain.repository.AdRepository
import io.voodoo.ads.sdk.domain.repository.LogEventRepository
import io.voodoo.ads.sdk.domain.repository.TrackerRepository
import io.voodoo.ads.sdk.provider.AdRepositoryProvider
import io.voodoo.ads.sdk.provider.DatabaseProvider
import io.voodoo.ads.sdk.provider.DefaultAdRepositoryProvider
import io.voodoo.ads.sdk.provider.DefaultDatabaseProvider
import io.voodoo.ads.sdk.provider.DefaultHttpClientProvider
import io.voodoo.ads.sdk.provider.DefaultLogEventRepositoryProvider
import io.voodoo.ads.sdk.provider.DefaultTrackerRepositoryProvider
import io.voodoo.ads.sdk.provider.HttpClientProvider
import io.voodoo.ads.sdk.provider.LogEventRepositoryProvider
import io.voodoo.ads.sdk.provider.TrackerRepositoryProvider
import kotlin.properties.Delegates

class ModuleRegistry : ModuleContainer {

    private val networkModule: HttpClientProvider by lazy {
        DefaultHttpClientProvider(appContext)
    }
    private val databaseModule: DatabaseProvider by lazy {
        DefaultDatabaseProvider(appContext)
    }
    private val localTrackerApiService: LocalApiService by lazy {
        // Uses the database-backed tracker store when the provider yields a database, and
        // otherwise falls back to the cache-backed one.
        databaseModule.database?.let { DatabaseTrackerApiService(it) } ?: CacheTrackerApiService()
    }
    private val remoteApiService: RemoteApiService by lazy {
        // This single remote service instance is shared by all three repository providers below.
        HttpRemoteApiService(networkModule.apiHttpClient, networkModule.downloadHttpClient)
    }
    private val adModule: AdRepositoryProvider by lazy {
        DefaultAdRepositoryProvider(remoteApiService)
    }
    private val trackerModule: TrackerRepositoryProvider by lazy {
        DefaultTrackerRepositoryProvider(remoteApiService, localTrackerApiService)
    }
    private val logEventModule: LogEventRepositoryProvider by lazy {
        DefaultLogEventRepositoryProvider(remoteApiService)
    }
    /**
     * Reading this property before it is assigned throws IllegalStateException.
     */
    override var appContext: Context by Delegates.notNull()

    /**
     * Each read delegates to the provider module, which builds the module chain on first access.
     */
    override val adRepository: AdRepository
        get() = adModule.adRepository

    override val logEventRepository: LogEventRepository
        get() = logEventModule.logEventRepository

    override val trackerRepository: TrackerRepository
        get() = trackerModule.trackerRepository
}
