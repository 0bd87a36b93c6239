/*
 * Supplies the pages of an ad pager, each backed by one InternalAd entry. Entries of type "native"
 * show a Facebook native ad taken from the injected NativeAdsManager. When no such ad is ready,
 * they show one of a shared list of AdMob express views, rotated across pages. Other entries show
 * the entry's own image and open its store listing on tap. In loop mode the pager reports a fixed
 * page count and positions wrap onto the list; the manager and the express view list are set after
 * construction and read on every bind.
 */
package com.talnerix.flavors.app.screens.main;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.bumptech.glide.Glide;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;
import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.data.InternalAd;
import com.talnerix.flavors.app.util.infiniteviewpager.FadeInNetworkImageView;
import com.talnerix.flavors.app.util.infiniteviewpager.RecyclingPagerAdapter;

import java.util.List;

public class AdsPagerAdapter extends RecyclingPagerAdapter {

    /**
     * Last Facebook ad taken from the manager; it persists across binds, so when the manager is
     * absent or not loaded the previously taken ad is bound again.
     */
    private NativeAd nativeAd;
    private NativeAdsManager facebookNativeAdsManager;
    /**
     * Index into nativeExpressAdViews of the view the next AdMob fallback will use; addAdmob
     * advances it and wraps it to 0.
     */
    private int currentAdPosition = 0;
    private List<NativeExpressAdView> nativeExpressAdViews;
    private List<InternalAd> adItems;
    private final ImageLoader imageLoader;
    private final Context context;
    private boolean isInfiniteLoop;
    /**
     * Cached list length used by getPosition; replaceList refreshes it together with adItems.
     */
    private int size;
    private LayoutInflater mLayoutInflater;
    // Admob native ad
    private NativeExpressAdView mNativeExpressAdView;
    private AdRequest admobRequest;
    /**
     * Only held for callers through its getter and setter; no code in this adapter reads it.
     */
    private String admobNativeKey;

    /**
     * The list must be non-null because its size is read here and cached in size.
     */
    public AdsPagerAdapter(Context context, List<InternalAd> adItems,
                           ImageLoader imageLoader, boolean isInfiniteLoop) {
        mLayoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.adItems = adItems;
        this.imageLoader = imageLoader;
        this.size = adItems.size();
        this.isInfiniteLoop = isInfiniteLoop;
        this.context = context;
    }

    @Override
    public int getCount() {

        // An empty list yields no pages, which keeps getView from indexing into it.
        if (adItems.size() > 0) {
            // In loop mode a fixed 100 pages are reported and getPosition maps each one back onto
            // the list.
            return isInfiniteLoop ? 100 : adItems.size();
        } else {
            return 0;
        }
    }

    /**
     * Maps a pager position to an index in the ad list, wrapping around when looping.
     */
    public int getPosition(int position) {

        if (size > 0) {
            if (isInfiniteLoop) {
                // Example: with 3 ads, pager position 7 gives 7 % 3 = 1, the second ad.
                return position % size;
            } else {
                return position;
            }
        } else {
            return 0;
        }
    }

    /**
     * Builds or rebinds one page; a reused view brings its holder in the tag, and every branch
     * sets the visibilities of rlAd, rlAdContainer and the backdrop so nothing from an earlier
     * bind stays visible.
     */
    @Override
    public View getView(int position, View view, final ViewGroup container) {

        ViewHolder holder;
        final InternalAd item = adItems.get(getPosition(position));

        if (view == null) {
            // Inflated with no parent; the findViewById lookups below run once per new page and
            // are reused through the tag afterwards.
            view = mLayoutInflater.inflate(R.layout.cell_ads_viewpager_item_tm, null);
            holder = new ViewHolder();
            holder.backdropImageView = view.findViewById(R.id.ivAdImage);
            holder.rlAd = view.findViewById(R.id.rlAd);
            holder.adView = view.findViewById(R.id.adView);
            holder.rlAdContainer = view.findViewById(R.id.rlAdContainer);
            holder.nativeAdIcon = view.findViewById(R.id.native_ad_icon);
            holder.nativeAdTitle = view.findViewById(R.id.native_ad_title);
            holder.nativeAdBody = view.findViewById(R.id.native_ad_body);
            holder.coverImage = view.findViewById(R.id.cover_image);
            holder.nativeAdSocialContext = view.findViewById(R.id.native_ad_social_context);
            holder.nativeAdCallToAction = view.findViewById(R.id.native_ad_call_to_action);
            holder.adUnit = view.findViewById(R.id.ad_unit);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        // Only the exact type "native" takes the third-party ad path; any other type shows the
        // entry's own image, and getType() must not return null.
        if (item.getType().equals("native")) {
            holder.backdropImageView.setVisibility(View.GONE);
            // Each native bind takes the next ad from a loaded manager; otherwise nativeAd keeps
            // whatever an earlier bind took.
            if (facebookNativeAdsManager != null && facebookNativeAdsManager.isLoaded()) {
                nativeAd = facebookNativeAdsManager.nextNativeAd();
            }

            if (nativeAd != null) {
                holder.rlAd.setVisibility(View.GONE);
                holder.rlAdContainer.setVisibility(View.VISIBLE);
                // addAdmob hides the ad unit, so a page recycled from that fallback shows it again.
                holder.adUnit.setVisibility(View.VISIBLE);
                // Registers the ad unit layout with the SDK so taps and impressions on it are
                // credited to this ad.
                nativeAd.registerViewForInteraction(holder.adUnit);

                // An ad object that has not finished loading falls back to AdMob, the same as
                // having no ad at all.
                if (nativeAd.isAdLoaded()) {
                    // Set the Text.
                    holder.nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
                    holder.nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
                    holder.nativeAdTitle.setText(nativeAd.getAdTitle());
                    holder.nativeAdBody.setText(nativeAd.getAdBody());

                    // Downloading and setting the ad icon.
                    NativeAd.Image adIcon = nativeAd.getAdIcon();
                    NativeAd.downloadAndDisplayImage(adIcon, holder.nativeAdIcon);

                    // Download and setting the cover image.
                    NativeAd.Image adCoverImage = nativeAd.getAdCoverImage();
                    // The cover loads only when the ad provides an image with a URL; otherwise the
                    // cover view is left as it was.
                    if (adCoverImage != null && adCoverImage.getUrl() != null) {
                        Glide
                                .with(context)
                                .load(adCoverImage.getUrl())
                                .crossFade()
                                .fitCenter()
                                .into(holder.coverImage);
                    }
                } else {
                    holder.rlAd.setVisibility(View.VISIBLE);
                    holder.rlAdContainer.setVisibility(View.GONE);
                    addAdmob(holder);
                }
            } else {
                holder.rlAd.setVisibility(View.VISIBLE);
                holder.rlAdContainer.setVisibility(View.GONE);
                addAdmob(holder);
            }
        } else {
            holder.rlAd.setVisibility(View.GONE);
            holder.rlAdContainer.setVisibility(View.GONE);
            holder.backdropImageView.setVisibility(View.VISIBLE);
            holder.backdropImageView.setImageUrl(item.getImage(), imageLoader);
            // The listener is replaced on every bind, so a reused page opens the package of the
            // item it now shows.
            holder.backdropImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String packageId = item.getStorePackageId();
                    final Uri uri = Uri.parse("market://details?id=" + packageId);

                    final Intent fromMarket = new Intent(Intent.ACTION_VIEW, uri);

                    // NEW_TASK is required because context need not be an Activity; NO_HISTORY
                    // keeps the store screen out of the back stack and MULTIPLE_TASK lets it open
                    // in a task of its own.
                    fromMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                    fromMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                    // Fall back to the web store when no market app is installed
                    try {
                        // Throws ActivityNotFoundException when no installed app handles market
                        // URIs, which switches to the https store page below.
                        context.startActivity(fromMarket);
                    } catch (ActivityNotFoundException e) {
                        final Intent toMarket = new Intent(Intent.ACTION_VIEW,
                                Uri.parse("https://play.google.com/store/apps/details?id=" + packageId));
                        toMarket.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(toMarket);
                    }
                }
            });
        }

        return view;
    }

    /**
     * Creates a single full-width AdMob express view of the given height, adds it to mAdContainer
     * and starts loading it; nothing happens when adUnitId is null, and this view is separate from
     * the list that addAdmob rotates through.
     */
    public void initNativeAdmob(final Context context, String testDevice, String adUnitId, final FrameLayout mAdContainer, int mNativeAppInstallHeight) {

        if (adUnitId != null) {
            mNativeExpressAdView = new NativeExpressAdView(context);
            mNativeExpressAdView.setAdSize(new AdSize(AdSize.FULL_WIDTH, mNativeAppInstallHeight));
            mNativeExpressAdView.setAdUnitId(adUnitId);

            // A given test device id is added to the request so the SDK serves test ads to that
            // device.
            if (testDevice != null) {
                admobRequest = new AdRequest.Builder().addTestDevice(testDevice).build();
            } else {
                admobRequest = new AdRequest.Builder().build();
            }

            mAdContainer.addView(mNativeExpressAdView);

            // Each callback only forwards to the base listener, so load results and clicks are not
            // acted on here.
            mNativeExpressAdView.setAdListener(new AdListener() {
                @Override
                public void onAdClosed() {
                    super.onAdClosed();
                }

                @Override
                public void onAdFailedToLoad(int i) {
                    super.onAdFailedToLoad(i);
                }

                @Override
                public void onAdLeftApplication() {
                    super.onAdLeftApplication();
                }

                @Override
                public void onAdOpened() {
                    super.onAdOpened();
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                }
            });

            // Load the ad.
            mNativeExpressAdView.loadAd(admobRequest);
        }
    }

    /**
     * Shows the next shared AdMob view in the page's rlAd and advances the rotation; with no list
     * set, or an empty one, the page shows an empty rlAd.
     */
    private void addAdmob(ViewHolder holder) {
        holder.adUnit.setVisibility(View.GONE);
        holder.rlAd.setVisibility(View.VISIBLE);

        if (nativeExpressAdViews != null && nativeExpressAdViews.size() > 0) {
            // A recycled page may still hold another shared ad view from an earlier bind.
            for (NativeExpressAdView adView : nativeExpressAdViews) {
                holder.rlAd.removeView(adView);
            }
            // A view can have only one parent and addView throws if it already has one, so the
            // chosen view is first detached from whichever page held it.
            if (nativeExpressAdViews.get(currentAdPosition).getParent() != null) {
                ((ViewGroup) nativeExpressAdViews.get(currentAdPosition).getParent()).removeView(nativeExpressAdViews.get(currentAdPosition));
            }

            holder.rlAd.addView(nativeExpressAdViews.get(currentAdPosition));

            // Example with 3 views: indexes 0 and 1 pass the check against 1 and advance, while
            // index 2 fails and wraps to 0, giving the order 0, 1, 2, 0.
            if (currentAdPosition <= nativeExpressAdViews.size() - 2) {
                currentAdPosition++;
            } else {
                currentAdPosition = 0;
            }
        }
    }

    /**
     * Both size and the list change before the notify, so getCount and getPosition agree on the
     * new length when the pager reads again; currentAdPosition and nativeAd are kept.
     */
    public void replaceList(List<InternalAd> adItems) {

        this.size = adItems.size();
        this.adItems = adItems;
        notifyDataSetChanged();
    }

    public boolean isInfiniteLoop() {
        return isInfiniteLoop;
    }

    public String getAdmobNativeKey() {
        return admobNativeKey;
    }

    public void setAdmobNativeKey(String admobNativeKey) {
        this.admobNativeKey = admobNativeKey;
    }

    /**
     * May be set before or after the manager finishes loading, because getView checks isLoaded on
     * every native bind.
     */
    public void setFacebookNativeAdsManager(NativeAdsManager facebookNativeAdsManager) {
        this.facebookNativeAdsManager = facebookNativeAdsManager;
    }

    /**
     * These views are shared across pages; addAdmob detaches each one before attaching it to
     * another page.
     */
    public void setNativeExpressAdViews(List<NativeExpressAdView> nativeExpressAdViews) {
        this.nativeExpressAdViews = nativeExpressAdViews;
    }

    /**
     * Child views of one page, looked up once at inflation and kept in the page's tag.
     */
    static class ViewHolder {
        FadeInNetworkImageView backdropImageView;
        FrameLayout adView;
        RelativeLayout rlAd;
        LinearLayout rlAdContainer, adUnit;
        ImageView nativeAdIcon, coverImage;
        TextView nativeAdTitle, nativeAdBody, nativeAdSocialContext;
        Button nativeAdCallToAction;
    }
}
