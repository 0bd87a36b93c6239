/*
 * Groups the wallpaper screen's View and Presenter interfaces: the View shows items and forwards
 * taps through applyWallpaper, and the Presenter applies the chosen image.
 */
package com.talnerix.flavors.app.screens.wallpapers;

import android.content.Context;

import com.talnerix.flavors.app.BasePresenter;
import com.talnerix.flavors.app.BaseView;
import com.talnerix.flavors.app.data.WallpaperItem;

import java.util.List;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface WallpapersContract {
    interface View extends BaseView<Presenter> {
        void showWallpapers(List<WallpaperItem> wallpapers);

        void noWallpapers();

        void showWallpapersFailed();

        void applyWallpaper(String wallpaperUrl);

        /**
         * The presenter uses this context to build its dialog and to get the WallpaperManager.
         */
        @Override
        Context getContext();
    }

    interface Presenter extends BasePresenter {
        void applyWallpaper(String wallpaperUrl);
    }
}
