/*
 * Keeps one interstitial per platform (AdMob, Facebook, AppNext) plus a Facebook native ads
 * manager, each created and first loaded by its init method. showAds asks the flow which platform
 * belongs to the action, stores the action as pending and shows that platform's ad. Each close
 * listener loads the next ad and then posts the pending action. The flow and the interstitials
 * must be set before showAds; until then, every action is posted at once.
 */
package com.talnerix.flavors.app.adsmanager;

import android.content.Context;

import com.appnext.ads.interstitial.Interstitial;
import com.appnext.core.callbacks.OnAdClosed;
import com.facebook.ads.Ad;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.talnerix.flavors.app.data.Action;
import com.talnerix.flavors.app.data.AdsFlowItem;
import com.talnerix.flavors.app.events.DisplayUserActionEvent;
import com.talnerix.flavors.app.util.Constants;

import org.greenrobot.eventbus.EventBus;

/**
 * Before each action, shows the interstitial of the platform that the ads flow names for it, and
 * posts the action as a DisplayUserActionEvent once that ad is closed. With no flow, no platform,
 * or no loaded ad of that platform, the action is posted at once.
 */
public class AdsManager {

    /**
     * Passed to NativeAdsManager as the number of native ads it requests.
     */
    private static final int FACEBOOK_NATIVE_ADS = 5;

    /**
     * Public so other code can read the loaded native ads; it stays null until
     * initFacebookNativeAdsManager runs.
     */
    public NativeAdsManager facebookNativeAdsManager;
    /**
     * A null flow gives showAds a null platform, so every action is posted at once.
     */
    private AdsFlowItem adsFlow;
    /**
     * Each interstitial stays null until its init method runs; showAds checks for null before use.
     */
    private InterstitialAd admobInterstitial;
    private com.facebook.ads.InterstitialAd facebookInterstitial;
    private Interstitial appNextInterstitial;
    /**
     * The action waiting for the shown interstitial to close.
     */
    private Action pendingAction;

    public void setAdsFlow(AdsFlowItem adsFlow) {
        this.adsFlow = adsFlow;
    }

    public void initAdmobInterstitial(Context context, String key) {
        admobInterstitial = new InterstitialAd(context);
        admobInterstitial.setAdUnitId(key);
        admobInterstitial.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                // Loading again on close means the next showAds finds a loaded ad instead of
                // falling through to an immediate post.
                admobInterstitial.loadAd(new AdRequest.Builder().build());
                postPendingAction();
            }
        });
        // isLoaded stays false until this first load finishes, so an action before then is posted
        // without an ad.
        admobInterstitial.loadAd(new AdRequest.Builder().build());
    }

    public void initFacebookInterstitial(Context context, String key) {
        facebookInterstitial = new com.facebook.ads.InterstitialAd(context, key);
        facebookInterstitial.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDismissed(Ad ad) {
                facebookInterstitial.loadAd();
                postPendingAction();
            }
        });
        facebookInterstitial.loadAd();
    }

    public void initAppNextInterstitial(Context context, String key) {
        appNextInterstitial = new Interstitial(context, key);
        appNextInterstitial.setOnAdClosedCallback(new OnAdClosed() {
            @Override
            public void onAdClosed() {
                appNextInterstitial.loadAd();
                postPendingAction();
            }
        });
        appNextInterstitial.loadAd();
    }

    public void initFacebookNativeAdsManager(Context context, String key) {
        facebookNativeAdsManager = new NativeAdsManager(context, key, FACEBOOK_NATIVE_ADS);
        facebookNativeAdsManager.loadAds();
    }

    public void showAds(Action action) {
        String platform = adsFlow == null ? null : adsFlow.getPlatform(action);
        // Stored before showing so the close listener can post it; a second call before the close
        // replaces the first action, and only the latest one is posted.
        pendingAction = action;
        // equals is called on the constant, so a null or unknown platform such as "supersonic"
        // matches no branch and falls to the immediate post.
        if (Constants.PLATFORM_ADMOB.equals(platform) && admobInterstitial != null && admobInterstitial.isLoaded()) {
            admobInterstitial.show();
        } else if (Constants.PLATFORM_FACEBOOK.equals(platform) && facebookInterstitial != null && facebookInterstitial.isAdLoaded()) {
            facebookInterstitial.show();
        } else if (Constants.PLATFORM_APPNEXT.equals(platform) && appNextInterstitial != null && appNextInterstitial.isAdLoaded()) {
            appNextInterstitial.showAd();
        } else {
            postPendingAction();
        }
    }

    private void postPendingAction() {
        // Clearing before posting means a close that comes after the action was already posted
        // finds null and posts nothing, so each action is posted at most once.
        Action action = pendingAction;
        pendingAction = null;
        if (action != null) {
            EventBus.getDefault().post(new DisplayUserActionEvent(action));
        }
    }
}
