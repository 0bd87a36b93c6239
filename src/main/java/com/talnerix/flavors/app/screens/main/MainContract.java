/*
 * Declares the two sides of the main screen. The presenter loads ad configuration and theme
 * details keyed by package name and hands out the ads manager, the AdMob native key and express
 * views. The view shows internal ads, starts ad loading, receives connectivity status and can turn
 * ads off.
 */
package com.talnerix.flavors.app.screens.main;

import android.content.Context;

import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.flavors.app.BasePresenter;
import com.talnerix.flavors.app.BaseView;
import com.talnerix.flavors.app.adsmanager.AdsManager;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.data.ThemeItem;

import java.util.List;

public interface MainContract {

    interface View extends BaseView<MainContract.Presenter> {

        void showInternalAds(List<InternalAd> internalAds);

        void loadAds();

        void hasInternetConnection(boolean internetAccess);

        void disableAds();

        Context getContext();
    }

    interface Presenter extends BasePresenter {

        /**
         * The package name keys both the ads config and the theme details.
         */
        void loadAds(String packageName);

        ThemeItem getThemeDetails();

        String getAdmobNativeKey();

        boolean isLoading();

        AdsManager getAdsManager();

        List<NativeExpressAdView> getNativeExpressList();

        void showAppOfTheDay();
    }
}
