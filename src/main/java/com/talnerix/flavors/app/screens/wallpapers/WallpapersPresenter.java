/*
 * Sets the device wallpaper from an image URL on a background thread and shows a modal spinner
 * while it works. applyWallpaper builds the dialog on the calling thread, then starts a thread.
 * The thread shows the dialog, streams the URL into WallpaperManager, and then dismisses the
 * dialog and shows a toast on the UI thread. On IOException it only dismisses the dialog. Every UI
 * step runs only when the view's context is a WallpapersActivity.
 */
package com.talnerix.flavors.app.screens.wallpapers;

import android.app.ProgressDialog;
import android.app.WallpaperManager;
import android.widget.Toast;

import com.talnerix.flavors.app.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;

public class WallpapersPresenter implements WallpapersContract.Presenter {
    private final WallpapersContract.View parent;
    private ProgressDialog mProgressDialog;

    public WallpapersPresenter(WallpapersContract.View view) {
        parent = view;
    }

    @Override
    public void start() {

    }

    @Override
    public void applyWallpaper(final String wallpaper) {
        mProgressDialog = new ProgressDialog(parent.getContext());
        mProgressDialog.setMessage("Loading...");
        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        // Because the user cannot dismiss the dialog, the code cancels it both on success and on
        // failure.
        mProgressDialog.setCancelable(false);

        WallpaperManager.getInstance(parent.getContext());

        Runnable myRunnable = new Runnable(){
            public void run() {
                try {
                    // The show is posted to the UI thread, so the download may begin before the
                    // dialog appears.
                    if (parent.getContext() instanceof WallpapersActivity) {
                        ((WallpapersActivity) parent.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.show();
                            }
                        });
                    }

                    WallpaperManager myWallpaperManager = WallpaperManager.getInstance(parent.getContext());

                    // try-with-resources closes the stream whether setStream succeeds or throws.
                    try (InputStream ins = new URL(wallpaper).openStream()) {
                        // This blocks while the image is downloaded and applied, which is why it
                        // runs off the main thread.
                        myWallpaperManager.setStream(ins);
                    }

                    if (parent.getContext() instanceof WallpapersActivity) {
                        ((WallpapersActivity) parent.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.cancel();

                                Toast.makeText(parent.getContext(), R.string.wallpaper_set,
                                        Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    // the dialog is not cancelable, so dismiss it when the download fails
                    if (parent.getContext() instanceof WallpapersActivity) {
                        ((WallpapersActivity) parent.getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mProgressDialog.cancel();
                            }
                        });
                    }
                }
            }};
        // Each call starts a new thread.
        new Thread(myRunnable).start();
    }
}
