/*
 * Runs the main screen: it inflates the layout, shows a splash overlay above a banner pager, and
 * sends each button tap to the presenter's ads manager instead of acting on it directly.
 * Navigation happens later, when a DisplayUserActionEvent arrives on the EventBus and
 * displayUserAction maps its action to the themes screen, the wallpapers screen, the companion app
 * or the store. The presenter is created in onViewCreated, and it must exist before any click or
 * event arrives. Once its network requests finish, it calls back into loadAds and showInternalAds.
 * A push value set through setValuePush before the timers fire replaces the entry ad with the rate
 * dialog.
 */
package com.talnerix.flavors.app.screens.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.api.NetworkHandler;
import com.talnerix.flavors.app.data.Action;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.events.DisplayUserActionEvent;
import com.talnerix.flavors.app.screens.recommended.GetMoreThemes;
import com.talnerix.flavors.app.screens.wallpapers.WallpapersActivity;
import com.talnerix.flavors.app.util.infiniteviewpager.AutoScrollViewPager;
import com.talnerix.flavors.app.util.infiniteviewpager.BitmapLruCache;
import com.talnerix.flavors.app.util.infiniteviewpager.DepthPageTransformer;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Main UI for the app.
 */
public class MainFragment extends Fragment implements MainContract.View {

    public static String TAG = MainFragment.class.toString();

    private MainContract.Presenter presenter;
    private ProgressDialog mProgressDialog;
    /**
     * Set after the wallpapers screen is launched, so that the next onResume requests the
     * EXIT_WALLPAPER ad once and clears the flag.
     */
    private boolean onExitWallpapersAdDisplayed;
    private Typeface fontRegular;

    private AutoScrollViewPager adsViewPager;
    /**
     * Starts with an empty list and is filled later by showInternalAds, when the theme request
     * returns.
     */
    private AdsPagerAdapter adsPagerAdapter;

    /**
     * Created lazily by getImageLoader on top of mRequestQueue, which getRequestQueue also creates
     * lazily.
     */
    private ImageLoader mImageLoader;
    // Request queue for Volley
    private RequestQueue mRequestQueue;

    private RelativeLayout rlSplash;
    private Runnable loadingRunnable;
    private Handler loadingHandler;
    private ImageView btnApply;
    private AlertDialog alertDialog;
    /**
     * When non-null, this suppresses the delayed ENTER_APP ad in loadAds and makes the splash
     * runnable open the rate dialog instead.
     */
    public String clikedPush;
    /**
     * Shared between applyTheme and its download button listener, which overwrites it with a store
     * intent.
     */
    private Intent intent;


    public static MainFragment newInstance() {
        return new MainFragment();
    }

    @Nullable
    @Override
    public View onCreateView(
            LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_main, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views are set up before the presenter starts, because the presenter's network callbacks
        // touch adsPagerAdapter and adsViewPager.
        initViews(view);
        // Create the presenter
        setPresenter(new MainPresenter(NetworkHandler.getInstance(), this));
        presenter.start();
    }

    private void initViews(View view) {

        // Loaded once and reused for the main button of both dialogs.
        fontRegular = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.ttf");
        adsPagerAdapter = new AdsPagerAdapter(getActivity(), new ArrayList<InternalAd>(0), getImageLoader(), true);

        initClicks(view);
        rlSplash = view.findViewById(R.id.rlSplash);
        adsViewPager = view.findViewById(R.id.adsViewPager);
        adsViewPager.setAdapter(adsPagerAdapter);
        adsViewPager.setPageTransformer(false, new DepthPageTransformer());
        btnApply = view.findViewById(R.id.btnApply);
        // The background is replaced by a drawable resource and animated only when it inflates to
        // an AnimationDrawable, so a static drawable is left as it is.
        btnApply.setBackgroundResource(R.drawable.btn_apply);
        if (btnApply.getBackground() instanceof AnimationDrawable) {
            AnimationDrawable rocketAnimation = (AnimationDrawable) btnApply.getBackground();
            rocketAnimation.start();
        }
        // show the loading screen for up to 5 secs, then hide it
        loadingHandler = new Handler();
        // When this fires, the splash hides after 5000 ms. A pending push value then opens the
        // rate dialog instead of the entry ad. An ENTER_APP event or onDestroy removes this
        // runnable, so in that case the dialog is not shown from here.
        loadingRunnable = new Runnable() {
            @Override
            public void run() {
                rlSplash.setVisibility(View.GONE);
                if (clikedPush != null) {
                    Log.d("clickedPush", clikedPush);
                    dialogRate();
                }
            }
        };
        // The splash is hidden after 5000 ms unless an ENTER_APP event cancels this runnable
        // earlier.
        loadingHandler.postDelayed(loadingRunnable, 5000);
    }

    /**
     * Four of the buttons only ask the ads manager to show an ad for their action, and the
     * matching screen opens later through displayUserAction. The rate button opens the store
     * directly.
     */
    private void initClicks(View view) {
        view.findViewById(R.id.btnOurBestTheme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAdsManager().showAds(Action.APP_OF_THE_DAY);
            }
        });
        view.findViewById(R.id.btnApply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAdsManager().showAds(Action.APPLY_THEME);
            }
        });

        view.findViewById(R.id.btnMoreThemes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAdsManager().showAds(Action.GET_MORE_THEMES);
            }
        });

        view.findViewById(R.id.btnWallpapers).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.getAdsManager().showAds(Action.ENTER_WALLPAPER);
            }
        });

        view.findViewById(R.id.btnRate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Log.d("clickedPush", "este null");
                // Tries the market: scheme first, and on ActivityNotFoundException falls back to
                // the web store page for the same package id.
                final Uri uri = Uri.parse("market://details?id=" + getContext().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getContext().getPackageName())));
                }

            }
        });
    }

    /**
     * Takes effect only if it is set before the 3000 ms ENTER_APP delay and the 5000 ms splash
     * timer fire.
     */
    public void setValuePush(String request) {
        clikedPush = request;
    }

    /**
     * Creates a single Volley queue bound to the hosting activity on first use and returns the
     * same queue afterwards.
     */
    public RequestQueue getRequestQueue() {
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(getActivity());
        }

        return mRequestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so that mRequestQueue is non-null before the loader is built on it. The
        // bitmap cache is a shared singleton.
        getRequestQueue();
        if (mImageLoader == null) {
            mImageLoader = new ImageLoader(mRequestQueue,
                    BitmapLruCache.getInstance());
        }
        return mImageLoader;
    }

    @Override
    public void hasInternetConnection(boolean isInternetConnectionAvailable) {
        if (!isInternetConnectionAvailable) {
            disableAds();
        }
    }

    @Override
    public void disableAds() {
    }

    @Override
    public void loadAds() {
        if (adsPagerAdapter != null) {
            adsPagerAdapter.setFacebookNativeAdsManager(presenter.getAdsManager().facebookNativeAdsManager);
            adsPagerAdapter.setNativeExpressAdViews(presenter.getNativeExpressList());
        }
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (clikedPush == null) {
                    presenter.getAdsManager().showAds(Action.ENTER_APP);
                }
            }
        }, 3000);
    }

    @Override
    public void showInternalAds(List<InternalAd> bannerAds) {
        adsPagerAdapter.setAdmobNativeKey(presenter.getAdmobNativeKey());
        adsPagerAdapter.replaceList(bannerAds);
        adsViewPager.setInterval(2000);
        adsViewPager.startAutoScroll();
    }

    @Override
    public void setPresenter(MainContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Subscribe
    public void displayUserAction(DisplayUserActionEvent event) {
        if (event != null && event.action != null) {
            switch (event.action) {
                case APPLY_THEME:
                    applyTheme();
                    break;
                case GET_MORE_THEMES:
                    showMoreThemes();
                    break;
                case ENTER_WALLPAPER:
                    showWallpapers();
                    break;
                case APP_OF_THE_DAY:
                    showAppOfTheDay();
                    break;
                case EXIT_APP:
                    showMoreThemes();
                    getActivity().finish();
                    break;
                case ENTER_APP:
                    // Cancelling the splash runnable here stops it from later opening the rate
                    // dialog. The case then falls through to default after hiding the splash.
                    loadingHandler.removeCallbacks(loadingRunnable);
                    rlSplash.setVisibility(View.GONE);
                default:
                    break;
            }
        }
    }

    private void showMoreThemes() {
        Intent intent = new Intent(getActivity(), GetMoreThemes.class);
        // The presenter's theme details stay null until the theme request succeeds.
        intent.putExtra("themes", presenter.getThemeDetails());
        startActivity(intent);
    }

    private void showAppOfTheDay() {
        presenter.showAppOfTheDay();
    }

    private void showWallpapers() {
        Intent intent = new Intent(getActivity(), WallpapersActivity.class);
        intent.putExtra("wallpapers", presenter.getThemeDetails());
        startActivity(intent);
        // Set after the launch, so that returning here triggers the exit-wallpaper ad in onResume.
        onExitWallpapersAdDisplayed = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (onExitWallpapersAdDisplayed) {
            presenter.getAdsManager().showAds(Action.EXIT_WALLPAPER);
            onExitWallpapersAdDisplayed = false;
        }
        // Closes the "Applying theme..." spinner left by applyTheme when the user returns.
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        initEventBus();
    }

    private void initEventBus() {
        // re-register the EventBus listener each time the fragment is resumed
        EventBus.getDefault().unregister(this);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending splash runnable from touching views or opening a dialog after the
        // fragment is destroyed.
        loadingHandler.removeCallbacks(loadingRunnable);
        if (mProgressDialog != null && mProgressDialog.isShowing()) mProgressDialog.dismiss();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private void applyTheme() {
        // Picks one of two companion package names, depending on whether this app's own package
        // name contains a marker string, and asks for that app's launch intent. The result is null
        // when it isn't installed.
        intent = getContext().getPackageManager().getLaunchIntentForPackage(getContext().getPackageName().contains("samsung") ? "com.smsplus.samsung.app" : "com.smsplus.app");
        if (intent != null) {
            mProgressDialog = new ProgressDialog(getContext());
            mProgressDialog.setMessage("Applying theme...");
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            mProgressDialog.show();
            // Replaces the launch component with an explicit activity inside the chosen package
            // and passes this theme's id and name from string resources.
            intent.setClassName(getContext().getPackageName().contains("samsung") ? "com.smsplus.samsung.app" : "com.smsplus.app", "com.smsplus.app.activities.MainActivity");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.putExtra("themeId", getResources().getString(R.string.theme_id));
            intent.putExtra("installed", true);
            intent.putExtra("theme_name", getResources().getString(R.string.theme_name));
            startActivity(intent);
        } else {
            // The companion app isn't installed, so a dialog offers to open its store page
            // instead.
            final Dialog dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_download_octi);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

            Typeface fontBold = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.ttf");
            Button btnCancel = dialog.findViewById(R.id.btnCancel);
            Button btnDownload = dialog.findViewById(R.id.btnDownload);
            btnDownload.setTypeface(fontRegular);
            TextView tvDesc = dialog.findViewById(R.id.tvDesc);
            tvDesc.setTypeface(fontBold);

            btnCancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            btnDownload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Overwrites the shared intent field with a market: intent for the same
                    // companion package that was chosen above.
                    intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("market://details?id=" + (getContext().getPackageName().contains("samsung") ? "com.smsplus.samsung.app" : "com.smsplus.app")));
                    startActivity(intent);
                    dialog.cancel();
                }
            });

            dialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void onBackPressed() {
        // Doesn't finish anything itself: it requests the EXIT_APP ad, and the activity finishes
        // when the EXIT_APP event reaches displayUserAction.
        presenter.getAdsManager().showAds(Action.EXIT_APP);
    }


    /**
     * Shown by the splash runnable when a push value is set. No only closes the dialog. Yes stores
     * true under the push-notification preference key, opens the store page and finishes the
     * activity.
     */
    public void dialogRate() {
        final Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rate_dialog_octi);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        Typeface fontBold = Typeface.createFromAsset(getContext().getAssets(), "Montserrat-Bold.ttf");
        Button btnNo = dialog.findViewById(R.id.bNo);
        Button btnYes = dialog.findViewById(R.id.bYes);
        btnYes.setTypeface(fontRegular);
        TextView tvDesc = dialog.findViewById(R.id.tvDesc);
        tvDesc.setTypeface(fontBold);

        btnNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        btnYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Failures while writing the preference are swallowed, so the store launch still
                // happens.
                try {
                    SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(getActivity());
                    shared.edit().putBoolean(getActivity().getResources().getString(R.string.push_notification_flag), true).apply();
                } catch (Exception ex) {
                }
                final Uri uri = Uri.parse("market://details?id=" + getActivity().getPackageName());
                final Intent rateAppIntent = new Intent(Intent.ACTION_VIEW, uri);
                rateAppIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                try {
                    startActivity(rateAppIntent);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/apps/details?id=" + getActivity().getPackageName())));
                }
                getActivity().finish();
            }
        });
        dialog.show();

    }
}
