/*
 * Holds one lazily built Retrofit client and hands out the service bound to it; init must run
 * before getAdsConfigService.
 */
package com.talnerix.flavors.app.api;

import android.content.Context;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkHandler {

    private Retrofit retrofit;
    private Context context;
    public static NetworkHandler instance;
    private AdsConfigService adsConfigService;

    /**
     * Stores the latest context every call, but builds the client only on the first call, so later
     * calls reuse the first base URL.
     */
    public Retrofit init(Context context) {
        this.context = context;
        if (retrofit == null) {
            retrofit = new Retrofit.Builder()
                    .baseUrl(NetworkConstants.BASE_URL)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public AdsConfigService getAdsConfigService() {
        // Uses retrofit directly, so calling this before init leaves nothing to create the service
        // from.
        return adsConfigService == null ? retrofit.create(AdsConfigService.class) : adsConfigService;
    }

    /**
     * Lazy and unsynchronized, so concurrent first calls may each create an instance.
     */
    public static NetworkHandler getInstance() {
        if (instance == null) {
            instance = new NetworkHandler();
        }
        return instance;
    }
}
