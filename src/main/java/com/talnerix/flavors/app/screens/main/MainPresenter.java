/*
 * Loads the ad configuration and the theme details for this app's package and feeds them to the
 * view. start calls loadAds, which reports hasInternetConnection(false) when offline and otherwise
 * sends two independent asynchronous Retrofit requests. Their callbacks fill the ads manager, the
 * native ad key and views, the banner list, the best theme and the theme details. The view reads
 * these back through getters after its loadAds and showInternalAds callbacks fire, so until then
 * the getters return null or empty lists. The view's context must be a MainActivity at
 * construction, because the screen width is read through it.
 */
package com.talnerix.flavors.app.screens.main;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.util.DisplayMetrics;
import android.view.Display;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.flavors.app.MainActivity;
import com.talnerix.flavors.app.adsmanager.AdsManager;
import com.talnerix.flavors.app.api.NetworkConstants;
import com.talnerix.flavors.app.api.NetworkHandler;
import com.talnerix.flavors.app.data.AdsConfigResponse;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.data.ThemeItem;
import com.talnerix.flavors.app.util.Connectivity;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainPresenter implements MainContract.Presenter {

    private final MainContract.View parent;
    private final NetworkHandler networkHandler;
    private final AdRequest.Builder adRequestBuilder;
    private List<InternalAd> bannerAds = new ArrayList<>();
    /**
     * Filled by addAdmobViews with up to four paused views after a valid config arrives, and
     * handed to the view through getNativeExpressList.
     */
    public List<NativeExpressAdView> nativeAds = new ArrayList<>();
    private InternalAd bestTheme;

    private AdsManager adsManager;
    /**
     * The screen width converted from pixels to density-independent units: for example, 1080 px at
     * density 3.0 gives 360. The height is fixed at 200.
     */
    private final int admobWidth;
    private final int admobHeight;
    private String admobNativeKey;
    /**
     * Starts false and is only ever assigned false, in the offline branch of loadAds.
     */
    private boolean isLoading = false;
    private ThemeItem themeDetails;

    public MainPresenter(@NonNull NetworkHandler networkHandler,
                         @NonNull MainContract.View parent) {
        super();
        this.networkHandler = networkHandler;
        this.parent = parent;
        this.adsManager = new AdsManager();
        // Registers itself with the view as well, so the view holds this presenter once
        // construction ends.
        parent.setPresenter(this);

        adRequestBuilder = new AdRequest.Builder();
        // The cast requires the view's context to be a MainActivity; any other context throws
        // ClassCastException.
        Display display = ((MainActivity)parent.getContext()).getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        DisplayMetrics displayMetrics = parent.getContext().getResources().getDisplayMetrics();
        admobWidth = Math.round(outMetrics.widthPixels / displayMetrics.density);
        admobHeight = 200;
    }

    @Override
    public void loadAds(final String packageName) {
        // When offline, neither request is sent, so no banners, theme details or ad keys are ever
        // set.
        if (!Connectivity.isNetworkAvailable(parent.getContext())) {
            parent.hasInternetConnection(false);
            isLoading = false;
            return;
        }

        networkHandler.getAdsConfigService().getAdsConfig(packageName, NetworkConstants.TYPE_REGULAR).enqueue(new Callback<AdsConfigResponse>() {
            @Override
            public void onResponse(Call<AdsConfigResponse> call, Response<AdsConfigResponse> response) {
                // Only a body that carries both an ads flow and keys counts as valid. Anything
                // else, or a network failure, goes to disableAds.
                if (response.body() != null && response.body().getAdsFlow() != null && response.body().getKeys() != null) {
                    // If the view has lost its context, ad setup is skipped, but parent.loadAds
                    // still runs.
                    if (parent.getContext() != null) {
                        admobNativeKey = response.body().getKeys().getAdmobNativeKey();
                        adsManager.setAdsFlow(response.body().getAdsFlow());
                        adsManager.initFacebookInterstitial(
                                parent.getContext(),
                                response.body().getKeys().getFacebookInterstitialKey()
                        );
                        adsManager.initAdmobInterstitial(
                                parent.getContext(),
                                response.body().getKeys().getAdmobInterstitialKey()
                        );

                        adsManager.initAppNextInterstitial(
                                parent.getContext(),
                                response.body().getKeys().getAppnext()
                        );

                        adsManager.initFacebookNativeAdsManager(
                                parent.getContext(),
                                response.body().getKeys().getFacebookNativeKey()
                        );
                        // The native views are built only while the activity is still alive.
                        if (parent.getContext() instanceof MainActivity && !((MainActivity)parent.getContext()).isFinishing()){
                            addAdmobViews();
                        }
                    }
                    parent.loadAds();
                } else {
                    parent.disableAds();
                }
            }

            @Override
            public void onFailure(Call<AdsConfigResponse> call, Throwable t) {
                parent.disableAds();
            }
        });

        networkHandler.getAdsConfigService().getThemeDetails(packageName).enqueue(new Callback<List<ThemeItem>>() {
            @Override
            public void onResponse(Call<List<ThemeItem>> call, Response<List<ThemeItem>> response) {
                // Only the first theme item in the response is used.
                if (response.body() != null && response.body().size() > 0 && response.body().get(0) != null) {
                    themeDetails = response.body().get(0);
                    for (InternalAd internalAd : response.body().get(0).getInternalAds()) {

                        // The two substring checks are independent, so one ad can be both a banner
                        // and the best theme. A later best match replaces an earlier one.
                        if (internalAd.getText().contains("type_banner")) {
                            bannerAds.add(internalAd);
                        }

                        if (internalAd.getText().contains("type_best")) {
                            bestTheme = internalAd;
                        }
                    }

                    // put some native ads into the banners list
                    int currentAdIndex = 1;
                    // Natives are interleaved after banners. For example, 5 banners give nrAds 2,
                    // with inserts at 1 and 3, producing B N B N B B B. With fewer than 2 banners
                    // nothing is inserted.
                    int nrAds = bannerAds.size() / 2;
                    for(int i = 0; i < nrAds; i++) {
                        // A placeholder with type "native" marks a pager slot for a native ad
                        // instead of a banner.
                        InternalAd nativeItem = new InternalAd();
                        nativeItem.setType("native");
                        if (currentAdIndex < bannerAds.size()) {
                            bannerAds.add(currentAdIndex, nativeItem);
                            currentAdIndex += 2;
                        }
                    }
                    parent.showInternalAds(bannerAds);
                }
            }

            @Override
            public void onFailure(Call<List<ThemeItem>> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean isLoading() {
        return isLoading;
    }

    @Override
    public AdsManager getAdsManager() {
        return adsManager;
    }

    @Override
    public ThemeItem getThemeDetails() {
        return themeDetails;
    }

    @Override
    public void showAppOfTheDay() {
        // Does nothing until a best-theme ad has arrived. NEW_TASK is added because the activity
        // is started from the context rather than from a fragment.
        if (bestTheme != null) {
            String packageId = bestTheme.getStorePackageId();
            final Uri uri = Uri.parse("market://details?id=" + packageId);
            final Intent marketIntent = new Intent(Intent.ACTION_VIEW, uri);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                    Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
            marketIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                parent.getContext().startActivity(marketIntent);
            } catch (ActivityNotFoundException e) {

                Intent storeIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
                storeIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                parent.getContext().startActivity(storeIntent);
            }
        }
    }

    private void addAdmobViews() {
        // Each of four attempts builds a view, loads it and pauses it at once. An exception skips
        // that slot, so the list can hold fewer than four.
        for (int i = 0; i < 4; i++) {
            try {
                NativeExpressAdView adView = new NativeExpressAdView(parent.getContext());
                adView.setAdSize(new AdSize(admobWidth, admobHeight));
                adView.setAdUnitId(admobNativeKey);
                adView.loadAd(adRequestBuilder.build());
                adView.pause();
                nativeAds.add(adView);
            } catch (Exception e) {
            }
        }
    }

    @Override
    public String getAdmobNativeKey() {
        return admobNativeKey;
    }

    @Override
    public List<NativeExpressAdView> getNativeExpressList() {
        return nativeAds;
    }

    @Override
    public void start() {
        // Uses this app's own package name as the key for both requests.
        loadAds(parent.getContext().getPackageName());
    }
}
