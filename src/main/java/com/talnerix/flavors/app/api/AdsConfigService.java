/*
 * Retrofit interface for two GET endpoints resolved against the handler's base URL, both filtered
 * by the app's package name; the ads call also takes a type, and Gson maps the JSON replies.
 */
package com.talnerix.flavors.app.api;

import com.talnerix.flavors.app.data.AdsConfigResponse;
import com.talnerix.flavors.app.data.ThemeItem;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

public interface AdsConfigService {

    /**
     * The package name and type go out as query parameters.
     */
    @GET("ads")
    @Headers({
            "Accept: application/json",
            "Content-Type: application/json; charset=utf-8"
    })
    Call<AdsConfigResponse> getAdsConfig(@Query("package_name") String packageName, @Query("type") String type);

    @GET("themes")
    Call<List<ThemeItem>> getThemeDetails(@Query("package_name") String packageName);
}
