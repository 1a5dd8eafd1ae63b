/*
 * Lazily creates one registry per process that owns a SettingsStore and an AssetsCacheStore, both
 * built from the same context and returned unchanged by its getters.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.service.modules.ModuleContainer

class SettingsRegistry(context: Context) {

    companion object {
        @Volatile
        private var instance:SettingsRegistry?=null

        /**
         * Only the first call's context is used.
         */
        fun getInstance(context: Context=ModuleContainer.instance.appContext):SettingsRegistry{
            return synchronized(this){
                if(instance==null){
                    instance= SettingsRegistry(context)
                }
                 instance!!
            }
        }

    }

    private val settings:SettingsStore = SettingsStore(context)
    private val adStore:AssetsCacheStore= AssetsCacheStore(context)

    fun  getSettings ():SettingsStore = settings
    fun  getAdStore ():AssetsCacheStore = adStore

}
