/*
 * Declares the ad service contract and hands out one lazily built AdServiceImpl, wired with
 * ModuleContainer's adRepository.
 */
package io.voodoo.ads.sdk.service.cache

import android.content.Context
import io.voodoo.ads.sdk.domain.model.Campaign
import io.voodoo.ads.sdk.service.listener.AdListener
import io.voodoo.ads.sdk.service.modules.ModuleContainer

interface AdService {

    companion object {
        @Volatile
        private var instance: AdService? = null

        /**
         * The context is used only on the first call; later calls return the stored instance and
         * ignore the argument.
         */
        fun getInstance(context: Context=ModuleContainer.instance.appContext):AdService{
            return synchronized(this){
                if (instance == null) {
                    instance = AdServiceImpl(context, ModuleContainer.instance.adRepository)
                }
                 instance!!
            }
        }

    }


    fun  start ()
    fun loadAd(context: Context, format: Campaign.AdFormat, campaign: Campaign, listener: AdListener, adId: String)

}
