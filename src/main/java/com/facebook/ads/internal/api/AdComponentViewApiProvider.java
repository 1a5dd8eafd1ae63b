package com.facebook.ads.internal.api;

/**
 * Gives out the AdComponentViewApi to attach to an AdComponentView; it must give the same instance
 * each time it is asked.
 */
public interface AdComponentViewApiProvider {

    /**
     * Do not build a new delegate on a later call. Only the attached one holds the view's parent
     * API.
     */
    AdComponentViewApi getAdComponentViewApi();
}
