/*
 * Shows a ThemeItem's wallpapers in a two-column grid and acts as the view side of
 * WallpapersContract. onCreate sets the layout, reads the item from the "wallpapers" extra, builds
 * the grid with an empty adapter and fills it, then creates the presenter. Taps in the adapter
 * come back through applyWallpaper, which forwards them to the presenter. The presenter is set at
 * the end of onCreate, before the user can tap.
 */
package com.talnerix.flavors.app.screens.wallpapers;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talnerix.flavors.app.R;
import com.talnerix.flavors.app.data.ThemeItem;
import com.talnerix.flavors.app.data.WallpaperItem;

import java.util.ArrayList;
import java.util.List;

public class WallpapersActivity extends AppCompatActivity implements WallpapersContract.View {
    private RecyclerView recyclerView;
    private ThemeItem themeDetails;
    private WallpapersAdapter adapter;
    private GridLayoutManager layoutManager;

    private WallpapersContract.Presenter presenter;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallpapers);

        themeDetails = (ThemeItem) getIntent().getSerializableExtra("wallpapers");

        initViews();

        setPresenter(new WallpapersPresenter(this));
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);

        layoutManager = new GridLayoutManager(this, 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {

            @Override
            public int getSpanSize(int position) {
                // Each item takes 1 of the 2 spans, so every row holds exactly two cells.
                return 1;
            }
        });

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(false);

        // The adapter starts with an empty list so getItemCount works before any data arrives; the
        // activity is passed as the tap callback target.
        adapter = new WallpapersAdapter(new ArrayList<WallpaperItem>(0), getApplicationContext(), this);
        recyclerView.setAdapter(adapter);

        // The grid is filled straight from the intent extra rather than through the presenter.
        showWallpapers(themeDetails.getWallpaperItems());
    }

    @Override
    public void showWallpapers(List<WallpaperItem> wallpaperItems) {
        adapter.replaceList(wallpaperItems);
    }

    @Override
    public void noWallpapers() {

    }

    @Override
    public void showWallpapersFailed() {

    }

    @Override
    public void setPresenter(WallpapersContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public Context getContext() {
        // Returns the activity rather than the application context, because the presenter builds a
        // ProgressDialog from it and checks for WallpapersActivity before using runOnUiThread.
        return this;
    }

    @Override
    public void applyWallpaper(String image) {
        presenter.applyWallpaper(image);
    }
}
